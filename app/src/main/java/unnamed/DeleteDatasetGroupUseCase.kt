package unnamed

/** Deletes a dataset group with its entries. */
class DeleteDatasetGroupUseCase(
    private val repository: DatasetRepositoryImpl,
) : Interactor<Unit, DeleteDatasetGroupUseCase.Params>() {

    override suspend fun doWork(params: Params) = repository.deleteGroup(params.dataset)

    data class Params(val dataset: CustomDataset)
}
