package unnamed

import kotlinx.coroutines.flow.Flow

class ObserveGroupsUseCase(
    private val repository: TaskRepository
) : FlowInteractor<List<ScriptPackageGroup>, Interactor.Companion>() {

    /**
     * Params are ignored. Each call returns the repository's observeGroups result unchanged.
     */
    override suspend fun doWork(params: Interactor.Companion?): Flow<List<ScriptPackageGroup>> {
        return repository.observeGroups()
    }
}
