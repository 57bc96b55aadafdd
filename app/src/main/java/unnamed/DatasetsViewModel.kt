package unnamed

import androidx.compose.runtime.mutableStateOf
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

class DatasetsViewModel(
    internal val scope: CoroutineScope,
    internal val dispatchers: CoroutinesDispatcherProvider,
    private val settingsSource: ScriptSourceRepo,
    private val catalogSource: CatalogRepo,
    private val scriptRepository: DatasetRepo,
    private val datasetRepository: ScriptRepo,
    private val scriptSource: CatalogSource,
    private val fileRepository: FileRepo,
    private val settings: ErrorPresenter,
) {
    internal val selector = GroupedListModel<CustomDataset>(
        select = { onScriptSelected(it) },
    )

    internal val listState = mutableStateOf<ListState>(ListState.EmptyList)

    internal val contentState = mutableStateOf<ConnectionState>(
        ConnectionState.DisconnectedState("Script datasets")
    )
    internal val dialogState = mutableStateOf<FileImportState.Status>(FileImportState.Status.Hidden)
    internal val statusState = settings.state
    private var loadJob: Job? = null

    fun hideDialog() {
        dialogState.value = FileImportState.Status.Hidden
    }

    private fun onScriptSelected(dataset: CustomDataset?) {
        // Cancel the previous selection's load first, so a slower earlier load cannot overwrite
        // contentState for the newer selection.
        loadJob?.cancel()
        // A null selection resets the content to the disconnected state and leaves no load
        // running.
        val name = dataset?.name ?: run {
            contentState.value = ConnectionState.DisconnectedState("Script datasets")
            return
        }
        contentState.value = ConnectionState.ConnectingState(name)
        // Loading runs on the io dispatcher, but Compose state is written only after switching to
        // main.
        loadJob = scope.launch(dispatchers.io) {
            catalogSource(CatalogRepo.Params(dataset))
                .collectLatest { data ->
                    withContext(dispatchers.main) {
                        handleResult(data, settings) { entries ->
                            contentState.value = if (entries.isEmpty()) {
                                // An empty result gets its own state rather than a connected table
                                // with no rows.
                                ConnectionState.Empty(name)
                            } else {
                                // Headers and row values both follow the order of dataset.items,
                                // so each column lines up with its header.
                                ConnectionState.ConnectedState(
                                    ColumnHeaders(dataset.items.map { it.name }),
                                    buildItems(entries, dataset.items),
                                    name,
                                )
                            }
                        }
                    }
                }
        }
    }

    private fun updateList(view: List<ListItem2<CustomDataset>>) {
        // An empty list replaces the list state without passing anything to the selector.
        if (view.isEmpty()) listState.value = ListState.EmptyList
        else {
            selector.setItems(view, true)
            listState.value = ListState.LoadedList(selector)
        }
    }

    private fun List<CustomDataset>.toListItems(): List<ListItem2<CustomDataset>> {
        return map { dataset ->
            ListItem2(
                value = dataset,
                key = dataset.id.toString(),
                title = dataset.name,
            )
        }
    }

    // One row per entry, with the entry's value for each field (null when missing)
    private fun buildItems(
        entries: List<CatalogEntry>,
        fields: List<ScriptConfigurationItemDefinition>,
    ): List<DatasetRow> {
        // For fields [a, b] and an entry whose values are {a=1}, the row values are ["1", null].
        return entries.map { entry ->
            DatasetRow(
                entry = entry,
                values = fields.map { field -> entry.fieldValues[field.key]?.toString() },
            )
        }
    }

    /**
     * The list subscription starts at construction and lasts as long as scope does.
     */
    init {
        scope.launch(dispatchers.io) {
            settingsSource(Interactor)
                .collectLatest { result ->
                    val data = result.map { it.toListItems() }
                    withContext(dispatchers.main) {
                        handleResult(data, settings) { view ->
                            updateList(view)
                        }
                    }
                }
        }
    }

    fun deleteDataset(dataset: CustomDataset) {
        scope.launch(dispatchers.io) {
            datasetRepository(ScriptRepo.Params(dataset)) { result ->
                withContext(dispatchers.main) {
                    handleResult(result, settings) {
                        // After a successful delete, the selection is cleared and any open dialog
                        // is hidden.
                        selector.select(null)
                        hideDialog()
                    }
                }
            }
        }
    }

    fun loadDataset(entry: CatalogEntry) {
        scope.launch(dispatchers.io) {
            scriptSource(CatalogSource.Params(entry)) { result ->
                withContext(dispatchers.main) {
                    // Success needs no UI change here, and errors go to the shared error
                    // presenter.
                    handleResult(result, settings) { }
                }
            }
        }
    }

    fun importFile(file: File, dataset: CustomDataset) {
        scope.launch(dispatchers.io) {
            fileRepository(FileRepo.Params(file, dataset)) { result ->
                withContext(dispatchers.main) {
                    handleResult(result, settings) {
                        // The dialog closes only on success and stays open when the import fails.
                        dialogState.value = FileImportState.Status.Hidden
                    }
                }
            }
        }
    }

    fun saveDataset(dataset: CustomDataset, name: String) {
        scope.launch(dispatchers.io) {
            scriptRepository(DatasetRepo.Params(dataset, name)) { result ->
                withContext(dispatchers.main) {
                    handleResult(result, settings) {
                        hideDialog()
                    }
                }
            }
        }
    }
}
