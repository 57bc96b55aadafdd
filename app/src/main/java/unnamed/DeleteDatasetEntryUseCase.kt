package unnamed

/** Deletes one entry of a dataset group (the table row's Delete icon). */
class DeleteDatasetEntryUseCase(
    private val repository: DatasetRepositoryImpl,
) : Interactor<Unit, DeleteDatasetEntryUseCase.Params>() {

    override suspend fun doWork(params: Params) = repository.deleteEntry(params.entry)

    data class Params(val entry: DatasetEntry)
}
