package unnamed

/** A task row of the Tasks screen. */
class TaskUiModel(
    val task: TaskRow,
    val message: String,
    val configuration: String,
    val status: String,
    val isRunning: Boolean,
)
