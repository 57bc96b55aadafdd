package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Use case returning the current state of all tasks.
 */
class ObserveTasksUseCase(private val repository: TaskRepository) :
    FlowInteractor<List<TaskRow>, Interactor.Companion>() {

    /**
     * Params are ignored. The list comes straight from the repository's stateFlow.
     */
    override suspend fun doWork(params: Interactor.Companion?): Flow<List<TaskRow>> {
        return repository.stateFlow
    }
}
