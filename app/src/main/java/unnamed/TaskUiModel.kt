package unnamed

/** A task row of the Tasks screen; id is the task itself. */
class TaskUiModel(
    val id: TaskRow,
    val message: String,
    val configuration: String,
    val status: String,
    val isRunning: Boolean,
)
