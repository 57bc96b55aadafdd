package unnamed

class RemoveTaskUseCase(
    private val repository: ProxyRepository3
) : Interactor<Unit, RemoveTaskUseCase.Params>() {

    override suspend fun execute(params: Params) {
        // Passes the task id with null as the second argument.
        repository.openBrowser(params.taskId, null)
    }

    data class Params(val taskId: String)
}
