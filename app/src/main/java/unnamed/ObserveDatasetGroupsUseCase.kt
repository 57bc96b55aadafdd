/*
 * Ignores params and returns the repository's group flow unchanged, so any params value works,
 * null included.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

/** The signed-in user's dataset groups. */
class ObserveDatasetGroupsUseCase(
    private val repository: DatasetRepositoryImpl,
) : FlowInteractor<List<CustomDataset>, Interactor.Companion>() {

    override suspend fun doWork(params: Interactor.Companion?): Flow<List<CustomDataset>> = repository.observeGroups()
}
