/*
 * Passes the dataset from params to the repository and returns its entry flow unchanged.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

/** The entries of one dataset group. */
class ObserveDatasetEntriesUseCase(
    private val repository: DatasetRepositoryImpl,
) : FlowInteractor<List<DatasetEntry>, ObserveDatasetEntriesUseCase.Params>() {

    /**
     * Params are required; null throws NullPointerException.
     */
    override suspend fun doWork(params: Params?): Flow<List<DatasetEntry>> = repository.observeEntries(params!!.dataset)

    data class Params(val dataset: CustomDataset)
}
