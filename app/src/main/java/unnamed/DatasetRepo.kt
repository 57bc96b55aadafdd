package unnamed

/** Renames a dataset group. */
class DatasetRepo(
    private val repository: DatasetRepositoryImpl,
) : Interactor<Unit, DatasetRepo.Params>() {

    override suspend fun doWork(params: Params) = repository.syncGroup(params.dataset.copy(name = params.name))

    data class Params(val dataset: CustomDataset, val name: String)
}
