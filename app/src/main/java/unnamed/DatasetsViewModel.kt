/*
 * Drives a screen that lists script datasets and shows the entries of the selected one. On
 * construction it collects the dataset groups on the io dispatcher, turns them into list items and
 * publishes them to listState on the main dispatcher. Picking a dataset through selector cancels
 * the previous entries collection and starts a new one that fills contentState. The delete, import
 * and rename actions each run their use case on io, then switch to main to handle the result,
 * hiding the dialog on success.
 */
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
    private val observeGroupsUseCase: ObserveDatasetGroupsUseCase,
    private val observeEntriesUseCase: ObserveDatasetEntriesUseCase,
    private val renameGroupUseCase: RenameDatasetGroupUseCase,
    private val deleteGroupUseCase: DeleteDatasetGroupUseCase,
    private val deleteEntryUseCase: DeleteDatasetEntryUseCase,
    private val importEntriesUseCase: ImportDatasetEntriesUseCase,
    private val errorPresenter: ErrorPresenter,
) {
    /**
     * Selection changes are routed into onDatasetSelected; deleteDataset also passes null through
     * select after a delete.
     */
    internal val selector = GroupedListModel<CustomDataset>(
        select = { onDatasetSelected(it) },
    )

    /**
     * Stays EmptyList until the first groups emission arrives.
     */
    internal val listState = mutableStateOf<ListState>(ListState.EmptyList)

    internal val contentState = mutableStateOf<DetailPaneState>(
        DetailPaneState.NoSelection("Script datasets")
    )
    /**
     * Shared by the dialog actions; a successful delete, import or rename sets it back to Hidden.
     */
    internal val dialogState = mutableStateOf<DatasetDialogState.Status>(DatasetDialogState.Status.Hidden)
    internal val errorState = errorPresenter.state
    /**
     * The single entries collection in flight, replaced on each selection so a previously selected
     * dataset's emissions cannot overwrite contentState.
     */
    private var loadJob: Job? = null

    fun hideDialog() {
        dialogState.value = DatasetDialogState.Status.Hidden
    }

    private fun onDatasetSelected(dataset: CustomDataset?) {
        // Cancelled before the null check, so even a cleared selection stops the old stream.
        loadJob?.cancel()
        // A null selection resets the content to the NoSelection state and leaves no load
        // running.
        val name = dataset?.name ?: run {
            contentState.value = DetailPaneState.NoSelection("Script datasets")
            return
        }
        // Loading is shown right away with the name, before the first entries emission.
        contentState.value = DetailPaneState.Loading(name)
        loadJob = scope.launch(dispatchers.io) {
            observeEntriesUseCase(ObserveDatasetEntriesUseCase.Params(dataset))
                .collectLatest { data ->
                    withContext(dispatchers.main) {
                        handleResult(data, errorPresenter) { entries ->
                            contentState.value = if (entries.isEmpty()) {
                                // An empty result gets its own state rather than a Loaded table
                                // with no rows.
                                DetailPaneState.Empty(name)
                            } else {
                                // Headers come from dataset.items in the same order buildRows uses
                                // for values, so each column lines up with its header.
                                DetailPaneState.Loaded(
                                    ColumnHeaders(dataset.items.map { it.name }),
                                    buildRows(entries, dataset.items),
                                    name,
                                )
                            }
                        }
                    }
                }
        }
    }

    private fun updateList(view: List<GroupedListItem<CustomDataset>>) {
        // An empty view switches to EmptyList without touching the selector's items.
        if (view.isEmpty()) listState.value = ListState.EmptyList
        else {
            selector.setItems(view, true)
            listState.value = ListState.LoadedList(selector)
        }
    }

    private fun List<CustomDataset>.toListItems(): List<GroupedListItem<CustomDataset>> {
        return map { dataset ->
            GroupedListItem(
                value = dataset,
                key = dataset.id.toString(),
                title = dataset.name,
            )
        }
    }

    // One row per entry, with the entry's value for each field (null when missing)
    private fun buildRows(
        entries: List<DatasetEntry>,
        fields: List<ScriptConfigurationItemDefinition>,
    ): List<DatasetRow> {
        // For fields [a, b] and an entry with fieldValues {b: 2}, the row values are [null, "2"].
        return entries.map { entry ->
            DatasetRow(
                entry = entry,
                values = fields.map { field -> entry.fieldValues[field.key]?.toString() },
            )
        }
    }

    /**
     * Runs after the property initializers above, so selector and the state holders exist before
     * any emission is handled.
     */
    init {
        scope.launch(dispatchers.io) {
            observeGroupsUseCase(Interactor)
                .collectLatest { result ->
                    val data = result.map { it.toListItems() }
                    withContext(dispatchers.main) {
                        handleResult(data, errorPresenter) { view ->
                            updateList(view)
                        }
                    }
                }
        }
    }

    fun deleteDataset(dataset: CustomDataset) {
        scope.launch(dispatchers.io) {
            deleteGroupUseCase(DeleteDatasetGroupUseCase.Params(dataset)) { result ->
                withContext(dispatchers.main) {
                    handleResult(result, errorPresenter) {
                        // Clears the selection so the detail pane no longer shows the deleted
                        // dataset.
                        selector.select(null)
                        hideDialog()
                    }
                }
            }
        }
    }

    fun deleteEntry(entry: DatasetEntry) {
        scope.launch(dispatchers.io) {
            deleteEntryUseCase(DeleteDatasetEntryUseCase.Params(entry)) { result ->
                withContext(dispatchers.main) {
                    // Success changes no state here.
                    handleResult(result, errorPresenter) { }
                }
            }
        }
    }

    fun importFile(file: File, dataset: CustomDataset) {
        scope.launch(dispatchers.io) {
            importEntriesUseCase(ImportDatasetEntriesUseCase.Params(file, dataset)) { result ->
                withContext(dispatchers.main) {
                    handleResult(result, errorPresenter) {
                        // Same effect as hideDialog.
                        dialogState.value = DatasetDialogState.Status.Hidden
                    }
                }
            }
        }
    }

    fun renameDataset(dataset: CustomDataset, name: String) {
        scope.launch(dispatchers.io) {
            renameGroupUseCase(RenameDatasetGroupUseCase.Params(dataset, name)) { result ->
                withContext(dispatchers.main) {
                    handleResult(result, errorPresenter) {
                        hideDialog()
                    }
                }
            }
        }
    }
}
