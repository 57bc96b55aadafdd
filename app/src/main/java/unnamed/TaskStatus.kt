package unnamed

sealed class TaskStatus(
    open val message: String?,
    open val timestamp: Long
) {

    class Success(
        override val message: String,
        override val timestamp: Long = System.currentTimeMillis()
    ) : TaskStatus(message, timestamp)

    class Error(
        override val message: String,
        override val timestamp: Long = System.currentTimeMillis()
    ) : TaskStatus(message, timestamp)

    class Running(
        override val message: String? = null,
        override val timestamp: Long = System.currentTimeMillis()
    ) : TaskStatus(message, timestamp)

    class Idle(
        override val message: String? = null,
        override val timestamp: Long = System.currentTimeMillis()
    ) : TaskStatus(message, timestamp)

    /**
     * True for a finished task, Error and Success alike. Running and Idle, whose message may be
     * null, return false.
     */
    fun isFinished(): Boolean {
        return this is Error || this is Success
    }
    
}
