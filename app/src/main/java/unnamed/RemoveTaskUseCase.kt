package unnamed

class RemoveTaskUseCase(
    private val repository: ProxyRepository3
) : Interactor<Unit, RemoveTaskUseCase.Params>() {

    override suspend fun doWork(params: Params) {
        // Clears the task's pending browser interaction.
        repository.openBrowser(params.taskId, null)
    }

    data class Params(val taskId: String)
}
