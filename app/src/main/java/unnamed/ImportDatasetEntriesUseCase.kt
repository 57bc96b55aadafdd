package unnamed

import java.io.File

/** Imports the entries of a CSV file into a dataset group; a bad row aborts before anything is saved. */
class ImportDatasetEntriesUseCase(
    private val repository: DatasetRepositoryImpl,
) : Interactor<Unit, ImportDatasetEntriesUseCase.Params>() {

    override suspend fun doWork(params: Params) {
        repository.importCsv(params.file, params.dataset.items).forEach { repository.saveEntry(it, params.dataset) }
    }

    data class Params(val file: File, val dataset: CustomDataset)
}
