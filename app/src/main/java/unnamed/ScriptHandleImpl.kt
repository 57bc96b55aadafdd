package unnamed

import com.ellarix.sdk.component.script.ScriptHandle

internal class ScriptHandleImpl(
    private val taskRepository: TaskRepository,
    private val script: ScriptDependency,
) : ScriptHandle {
    override suspend fun getStatus(): ScriptHandle.Status =
        taskRepository.tasksFor(script).groupingBy { job ->
            when (job.latestStatus) {
                is TaskStatus.Success -> "file"
                is TaskStatus.Error -> "url"
                else -> "others"
            }
        }.eachCount().let { counts ->
            ScriptHandle.Status(
                counts.values.sum(),
                counts.getOrDefault("others", 0),
                counts.getOrDefault("url", 0),
                counts.getOrDefault("file", 0),
            )
        }
}
