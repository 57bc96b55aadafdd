package unnamed

/**
 * Use case returning the current state of all tasks.
 */
class GetSnapshotUseCase(private val repository: ProxyRepository3) :
    FlowInteractor<List<TaskRow>, Interactor.Companion>() {

    /**
     * Params are ignored. The list comes straight from the repository's getStateFlow.
     */
    override suspend fun doWork(params: Interactor.Companion): List<TaskRow> {
        return repository.getStateFlow()
    }
}
