/*
 * Reports a child script's progress by counting its repository tasks per latest status.
 */
package unnamed

import com.ellarix.sdk.component.script.ScriptHandle

internal class ScriptHandleImpl(
    private val taskRepository: TaskRepository,
    private val script: ChildScriptInstance,
) : ScriptHandle {
    /**
     * Success counts as finished, Error as failed, any other status as others; the first value
     * sums all groups, so a script without tasks gives zeros.
     */
    override suspend fun getStatus(): ScriptHandle.Status =
        taskRepository.tasksOfScript(script).groupingBy { job ->
            when (job.latestStatus) {
                is TaskStatus.Success -> "finished"
                is TaskStatus.Error -> "failed"
                else -> "others"
            }
        }.eachCount().let { counts ->
            ScriptHandle.Status(
                counts.values.sum(),
                counts.getOrDefault("others", 0),
                counts.getOrDefault("failed", 0),
                counts.getOrDefault("finished", 0),
            )
        }
}
