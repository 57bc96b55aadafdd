package unnamed

import kotlinx.coroutines.flow.Flow

/** The entries of one dataset group. */
class CatalogRepo(
    private val repository: DatasetRepositoryImpl,
) : FlowInteractor<List<CatalogEntry>, CatalogRepo.Params>() {

    override suspend fun doWork(params: Params?): Flow<List<CatalogEntry>> = repository.observeDatasets(params!!.dataset)

    data class Params(val dataset: CustomDataset)
}
