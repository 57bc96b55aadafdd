package unnamed

/** One run of a script instance: its status history (latest first) and any pending browser interaction. */
interface TaskRow {
    val id: String
    val scriptInstance: ScriptInstance
    val configuration: Map<String, Any>
    val statusHistory: List<TaskStatus>
    val userInteraction: BrowserAction?
    val latestStatus: TaskStatus
}
