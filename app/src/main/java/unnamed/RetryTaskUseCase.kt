/*
 * Retries one task by passing its id to the task manager's retryTask.
 */
package unnamed

class RetryTaskUseCase(
    private val manager: TaskManager
) : Interactor<Unit, RetryTaskUseCase.Params>() {

    override suspend fun doWork(params: Params) {
        manager.retryTask(params.taskId)
    }

    data class Params(val taskId: String)
}
