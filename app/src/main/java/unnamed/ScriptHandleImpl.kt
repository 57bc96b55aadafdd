package unnamed

import com.ellarix.sdk.component.script.ScriptHandle

internal class ScriptHandleImpl(
    private val service: ProxyRepository3,
    private val session: ScriptDependency,
) : ScriptHandle {
    /**
     * The session must also be a QueryRequest; otherwise the cast throws before any query runs.
     */
    override suspend fun getStatus(): ScriptHandle.Status =
        service.queryItems(session as QueryRequest).groupingBy { job ->
            when (job.latestStatus) {
                is ProxySource.FileSource -> "file"
                is ProxySource.UrlSource -> "url"
                else -> "others"
            }
        }.eachCount().let { count ->
            ScriptHandle.Status(
                count.values.sum(),
                count.getOrDefault("others", 0),
                count.getOrDefault("url", 0),
                count.getOrDefault("file", 0),
            )
        }
}
