package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The task manager: creates tasks for script instances and runs, re-runs and stops them. A run adds
 * Running, then Success, Error, or Idle when it is stopped; its pending browser action is cleared and the
 * task is then saved as finished.
 */
class TaskManager(
    private val repository: TaskRepository,
    private val executor: ScriptExecutor,
    private val localStore: ScriptPackageLocalStore,
    private val auth: IdentitySource,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Creates a task for the script instance and starts it. */
    suspend fun enqueue(scriptInstance: ScriptInstance): JobTask {
        val task = JobTaskFactory.create(scriptInstance = scriptInstance, configuration = scriptInstance.configuration().filterValues { it != null }.mapValues { it.value!! })
        repository.saveTask(task)
        run(task.id)
        return task
    }

    /** Runs the task again; a task that is running is left alone. */
    suspend fun retryTask(id: String) {
        if (repository.findTask(id)?.let { it as JobTask }?.job?.isActive != true) run(id)
    }

    suspend fun cancelTask(id: String) {
        (repository.findTask(id) as? JobTask)?.job?.cancel()
    }

    private suspend fun run(id: String) {
        val job = scope.launch(start = CoroutineStart.LAZY) {
            repository.addStatus(id, TaskStatus.Running())
            val status = try {
                executor.run(repository.findTask(id) as JobTask)
                TaskStatus.Success("Finished")
            } catch (e: CancellationException) {
                TaskStatus.Idle("Stopped")
            } catch (e: Exception) {
                TaskStatus.Error(e.message ?: e.toString())
            }
            withContext(NonCancellable) {
                repository.addStatus(id, status)
                repository.clearJob(id)
                repository.setUserInteraction(id, null)
                localStore.saveFinishedTask(auth.currentUser(), repository.findTask(id) as JobTask)
            }
        }
        repository.setJob(id, job)
        job.start()
    }
}
