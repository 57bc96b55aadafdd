/*
 * Starts a script class for this launcher's script instance through the executor and returns a
 * handle that reads the new child's progress from the task repository.
 */
package unnamed

import com.ellarix.sdk.Script
import com.ellarix.sdk.component.script.ScriptHandle
import com.ellarix.sdk.component.script.ScriptLauncherComponent
import com.ellarix.sdk.component.script.ScriptParameters
import com.ellarix.sdk.component.script.StartScriptException

internal class ScriptLauncherImpl(
    private val executor: ScriptExecutor,
    private val scriptInstance: ScriptInstance,
    private val taskRepository: TaskRepository,
) : ScriptLauncherComponent {
    /**
     * Any Exception from building or executing the request reaches callers as
     * StartScriptException, keeping only the original message.
     */
    override suspend fun start(cls: Class<out Script<*>>, parameters: ScriptParameters): ScriptHandle = try {
        // The class is passed as its Kotlin class, and whatever execute returns becomes the child
        // tracked by the handle.
        ScriptExecutor.ExecutionRequest(scriptInstance, cls.kotlin, parameters)
            .let { executor.execute(it) }
            .let { ScriptHandleImpl(taskRepository, it) }
    } catch (e: Exception) {
        throw StartScriptException(e.message)
    }
}
