package unnamed

/** An error whose message is meant for the user; use cases' failures carry it to the error dialog. */
open class ApplicationException(message: String, cause: Throwable? = null) : Exception(message, cause)
