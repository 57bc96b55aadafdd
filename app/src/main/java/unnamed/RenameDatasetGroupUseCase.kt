/*
 * A use case that hands the repository a renamed copy of the given dataset.
 */
package unnamed

/** Renames a dataset group. */
class RenameDatasetGroupUseCase(
    private val repository: DatasetRepositoryImpl,
) : Interactor<Unit, RenameDatasetGroupUseCase.Params>() {

    /**
     * The dataset that is passed in is left unchanged.
     */
    override suspend fun doWork(params: Params) = repository.renameGroup(params.dataset.copy(name = params.name))

    data class Params(val dataset: CustomDataset, val name: String)
}
