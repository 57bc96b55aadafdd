package unnamed

import kotlinx.coroutines.Job

data class JobTask(
    override val id: String,
    override val scriptInstance: QueryRequest,
    override val configuration: Map<String, Any>,
    override val statusHistory: List<ProxySource>,
    override val userInteraction: BrowserAction?,
    val job: Job?,
) : TaskRow {
    /**
     * The first history entry counts as the latest; an empty history yields a new InlineSource on
     * every read.
     */
    override val latestStatus: ProxySource
        get() = statusHistory.firstOrNull() ?: ProxySource.InlineSource()
}
