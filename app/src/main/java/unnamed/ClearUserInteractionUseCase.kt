/*
 * An Interactor whose work writes null as the given task's user interaction in the TaskRepository.
 */
package unnamed

class ClearUserInteractionUseCase(
    private val repository: TaskRepository
) : Interactor<Unit, ClearUserInteractionUseCase.Params>() {

    override suspend fun doWork(params: Params) {
        // Clears the task's pending browser interaction.
        repository.setUserInteraction(params.taskId, null)
    }

    data class Params(val taskId: String)
}
