/*
 * Drives a two-pane proxy screen: a list of proxy groups fed by a long-running flow, and a detail
 * pane for the proxies of whichever group is selected. Each public action follows one pattern: it
 * launches on the io dispatcher, runs a use case, switches to main and passes the result to
 * handleResult together with errorPresenter and a private callback. The callback is where success
 * updates the Compose state fields. Selection changes come back through the selector's callback
 * into onGroupSelected, which owns proxiesJob and restarts the per-group proxy collector each
 * time.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import unnamed.ProxyViewState.ProxyGroupMode

class ProxyViewModel(
    internal val scope: CoroutineScope,
    internal val dispatchers: CoroutinesDispatcherProvider,
    private val proxyGroupsUseCase: ProxyGroupsFlowUseCase,
    private val createGroupUseCase: CreateProxyGroupUseCase,
    private val renameGroupUseCase: RenameProxyGroupUseCase,
    private val deleteGroupUseCase: DeleteProxyGroupUseCase,
    private val proxiesByGroupUseCase: ProxiesByGroupFlowUseCase,
    private val saveUseCase: AddProxyUseCase,
    private val deleteProxiesUseCase: ClearProxyGroupUseCase,
    private val importUseCase: ImportProxiesUseCase,
    private val errorPresenter: ErrorPresenter,
) {
    /**
     * onGroupSelected is passed as the select callback, so the model can report selection changes
     * back to this class.
     */
    internal val selector = GroupedListModel<ProxyGroupData>(select = ::onGroupSelected)

    internal val listState = mutableStateOf<ListState>(ListState.EmptyList)
    internal val detailState = mutableStateOf<DetailPaneState>(
        DetailPaneState.NoSelection("Proxies")
    )
    internal val dialogState = mutableStateOf<ProxyGroupMode>(ProxyGroupMode.Hidden)
    internal val errorState = errorPresenter.state

    /**
     * Holds the collector for the currently selected group only; it is replaced on every selection
     * and cancelled before a new one starts.
     */
    private var proxiesJob: Job? = null

    init {
        // Overrides the initial EmptyList so the screen shows idle until the first group emission
        // picks EmptyList or LoadedList.
        listState.value = ListState.IdleList

        scope.launch(dispatchers.io) {
            // collectLatest drops handling of an older group list when a newer one arrives, so
            // only the latest list reaches onGroupsLoaded.
            proxyGroupsUseCase.execute(Interactor).collectLatest { result ->
                val items = result.map { it.toListItems() }
                withContext(dispatchers.main) {
                    handleResult(items, errorPresenter, ::onGroupsLoaded)
                }
            }
        }
    }

    fun resetDialog() {
        dialogState.value = ProxyGroupMode.Hidden
    }

    fun createGroup(name: String) {
        scope.launch(dispatchers.io) {
            createGroupUseCase.execute(CreateProxyGroupUseCase.Params(name)) { result ->
                withContext(dispatchers.main) {
                    // On success the new group is selected through selectGroup, which closes the
                    // dialog before changing the selection.
                    handleResult(result, errorPresenter) { group -> selectGroup(group) }
                }
            }
        }
    }

    fun saveProxy(proxy: Proxy) {
        scope.launch(dispatchers.io) {
            saveUseCase.execute(AddProxyUseCase.Params(proxy)) { result ->
                withContext(dispatchers.main) {
                    handleResult(result, errorPresenter, ::onSaveResult)
                }
            }
        }
    }

    fun deleteAllProxies(group: ProxyGroupData) {
        scope.launch(dispatchers.io) {
            deleteProxiesUseCase.execute(ClearProxyGroupUseCase.Params(group)) { result ->
                withContext(dispatchers.main) {
                    handleResult(result, errorPresenter, ::onDeleteProxiesResult)
                }
            }
        }
    }

    /**
     * The group may be null and is handed to the use case unchanged.
     */
    fun deleteGroup(group: ProxyGroupData?) {
        scope.launch(dispatchers.io) {
            deleteGroupUseCase.execute(DeleteProxyGroupUseCase.Params(group)) { result ->
                withContext(dispatchers.main) {
                    handleResult(result, errorPresenter, ::onDeleteGroupResult)
                }
            }
        }
    }

    fun renameGroup(groupId: String, name: String) {
        scope.launch(dispatchers.io) {
            renameGroupUseCase.execute(RenameProxyGroupUseCase.Params(groupId, name)) { result ->
                withContext(dispatchers.main) {
                    handleResult(result, errorPresenter, ::onRenameGroupResult)
                }
            }
        }
    }

    fun importProxies(file: File, group: ProxyGroupData) {
        scope.launch(dispatchers.io) {
            importUseCase.execute(ImportRequest(file, group)) { result ->
                withContext(dispatchers.main) {
                    handleResult(result, errorPresenter, ::onImportResult)
                }
            }
        }
    }

    private fun onGroupSelected(group: ProxyGroupData?) {
        // Cancel the previous group's collector first, so a late emission from the old group
        // cannot overwrite detailState after switching or clearing the selection.
        proxiesJob?.cancel()
        if (group != null) {
            val name = group.name
            // Set synchronously on the caller's thread so the UI shows the Loading state before
            // the flow emits; the name is captured once and reused for every later state.
            detailState.value = DetailPaneState.Loading(name)
            proxiesJob = scope.launch(dispatchers.io) {
                proxiesByGroupUseCase.execute(ProxiesByGroupFlowUseCase.Params(group)).collectLatest { result ->
                    withContext(dispatchers.main) {
                        handleResult(result, errorPresenter) { proxies -> updateDetailState(proxies, name) }
                    }
                }
            }
        } else {
            detailState.value = DetailPaneState.NoSelection("Proxies")
        }
    }

    private fun selectGroup(group: ProxyGroupData) {
        resetDialog()
        selector.select(group)
    }

    private fun onGroupsLoaded(list: List<GroupedListItem<ProxyGroupData>>) {
        if (list.isEmpty()) {
            listState.value = ListState.EmptyList
        } else {
            selector.setItems(list, true)
            // The same selector instance is wrapped on every non-empty emission rather than a new
            // one being built.
            listState.value = ListState.LoadedList(selector)
        }
    }

    /**
     * Nothing to update here: detailState is only written by onGroupSelected and its collector.
     */
    private fun onSaveResult(@Suppress("UNUSED_PARAMETER") unit: Unit) { /* no-op */ }

    private fun onDeleteProxiesResult(@Suppress("UNUSED_PARAMETER") unit: Unit) { /* no-op */ }

    /**
     * Clears the selection and closes the dialog after a successful deleteGroup.
     */
    private fun onDeleteGroupResult(@Suppress("UNUSED_PARAMETER") unit: Unit) {
        selector.select(null)
        resetDialog()
    }

    private fun onRenameGroupResult(@Suppress("UNUSED_PARAMETER") unit: Unit) {
        resetDialog()
    }

    /**
     * Behaves like resetDialog; the ImportResult contents are ignored.
     */
    private fun onImportResult(@Suppress("UNUSED_PARAMETER") result: ImportResult) {
        dialogState.value = ProxyGroupMode.Hidden
    }

    /**
     * Header order and cell order must match. For example, a proxy with port 8080 becomes the row
     * cells address, "8080", username, password. Each DatasetRow also keeps the Proxy object
     * itself. An empty list shows Empty with the captured group name instead of a table.
     */
    private fun updateDetailState(list: List<Proxy>, groupName: String) {
        if (list.isEmpty()) {
            detailState.value = DetailPaneState.Empty(groupName)
        } else {
            detailState.value = DetailPaneState.Loaded(
                ColumnHeaders(listOf("IP", "Port", "Username", "Password")),
                list.map {
                    DatasetRow(it, listOf(it.address, it.port.toString(), it.username, it.password))
                },
                groupName,
            )
        }
    }
}

/**
 * Maps each group to a list item titled by its name and keyed by its id as text, so an id of 7
 * gives the key "7".
 */
private fun List<ProxyGroupData>.toListItems(): List<GroupedListItem<ProxyGroupData>> = map {
    GroupedListItem(
        value = it,
        title = it.name,
        key = it.id.toString(),
    )
}
