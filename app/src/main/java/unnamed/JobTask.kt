package unnamed

import kotlinx.coroutines.Job

data class JobTask(
    override val id: String,
    override val scriptInstance: ScriptInstance,
    override val configuration: Map<String, Any>,
    override val statusHistory: List<TaskStatus>,
    override val userInteraction: BrowserAction?,
    val job: Job?,
) : TaskRow {
    /**
     * The first history entry counts as the latest; an empty history yields a new Running on
     * every read.
     */
    override val latestStatus: TaskStatus
        get() = statusHistory.firstOrNull() ?: TaskStatus.Running()
}
