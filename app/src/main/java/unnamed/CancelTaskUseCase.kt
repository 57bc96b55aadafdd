/*
 * Cancels one task by passing its id to the task manager's cancelTask.
 */
package unnamed

class CancelTaskUseCase(
    private val manager: TaskManager
) : Interactor<Unit, CancelTaskUseCase.Params>() {

    override suspend fun doWork(params: Params) {
        manager.cancelTask(params.taskId)
    }

    data class Params(val taskId: String)
}
