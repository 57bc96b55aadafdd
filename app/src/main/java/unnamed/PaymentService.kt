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
class PaymentService(
    private val repository: ProxyRepository3,
    private val executor: ScriptExecutor,
    private val localStore: ScriptPackageLocalStore,
    private val auth: IdentitySource,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Creates a task for the script instance and starts it. */
    suspend fun enqueue(query: QueryRequest): JobTask {
        val task = JobTaskFactory.create(queryRequest = query, options = query.configuration().filterValues { it != null }.mapValues { it.value!! })
        repository.applyChange(task)
        run(task.id)
        return task
    }

    /** Runs the task again; a task that is running is left alone. */
    suspend fun retryTask(id: String) {
        if (repository.loadScript(id)?.let { it as JobTask }?.job?.isActive != true) run(id)
    }

    suspend fun cancelTask(id: String) {
        (repository.loadScript(id) as? JobTask)?.job?.cancel()
    }

    private suspend fun run(id: String) {
        val job = scope.launch(start = CoroutineStart.LAZY) {
            repository.attachSource(id, ProxySource.InlineSource())
            val status = try {
                executor.run(repository.loadScript(id) as JobTask)
                ProxySource.FileSource("Finished")
            } catch (e: CancellationException) {
                ProxySource.DefaultSource("Stopped")
            } catch (e: Exception) {
                ProxySource.UrlSource(e.message ?: e.toString())
            }
            withContext(NonCancellable) {
                repository.attachSource(id, status)
                repository.disableById(id)
                repository.openBrowser(id, null)
                localStore.saveFinishedTask(auth.currentUser(), repository.loadScript(id) as JobTask)
            }
        }
        repository.runJob(id, job)
        job.start()
    }
}
