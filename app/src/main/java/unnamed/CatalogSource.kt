package unnamed

/** Deletes one entry of a dataset group (the table row's Delete icon). */
class CatalogSource(
    private val repository: DatasetRepositoryImpl,
) : Interactor<Unit, CatalogSource.Params>() {

    override suspend fun doWork(params: Params) = repository.deleteDataset(params.entry)

    data class Params(val entry: CatalogEntry)
}
