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
    private val proxyRepository: ProxyGroupsFlowUseCase,
    private val fetchUseCase: CreateProxyGroupUseCase,
    private val authUseCase: NamedProxyGroupUseCase,
    private val disconnectUseCase: ValidatedProxyGroupUseCase,
    private val connectionFlowUseCase: ProxiesByGroupFlowUseCase,
    private val saveUseCase: ProxyUseCase,
    private val removeUseCase: DeleteProxyGroupUseCase,
    private val importUseCase: ImportProxiesUseCase,
    private val store: ErrorPresenter,
) {
    internal val selector = GroupedListModel<ProxyGroup2>(select = ::onProxySelected)

    internal val listState = mutableStateOf<ListState>(ListState.EmptyList)
    internal val connectionState = mutableStateOf<ConnectionState>(
        ConnectionState.DisconnectedState("Proxies")
    )
    internal val dialogState = mutableStateOf<ProxyGroupMode>(ProxyGroupMode.Hidden)
    internal val uiState = store.state

    private var connectJob: Job? = null

    init {
        // Replaces the initial EmptyList until the first repository emission decides between
        // EmptyList and LoadedList.
        listState.value = ListState.IdleList

        scope.launch(dispatchers.io) {
            // collectLatest cancels handling of an older emission when a newer list arrives, so
            // only the latest list reaches the UI.
            proxyRepository.execute(Interactor).collectLatest { result ->
                val items = result.map { it.toListItems() }
                // Compose state here is only written on the main dispatcher; the use-case work
                // stays on io.
                withContext(dispatchers.main) {
                    handleResult(items, store, ::onProxiesLoaded)
                }
            }
        }
    }

    fun resetDialog() {
        dialogState.value = ProxyGroupMode.Hidden
    }

    fun fetchProxies(address: String) {
        scope.launch(dispatchers.io) {
            fetchUseCase.execute(CreateProxyGroupUseCase.Params(address)) { result ->
                withContext(dispatchers.main) {
                    handleResult(result, store) { proxies -> selectProxy(proxies) }
                }
            }
        }
    }

    fun saveProxy(proxy: Proxy) {
        scope.launch(dispatchers.io) {
            saveUseCase.execute(ProxyUseCase.Params(proxy)) { result ->
                withContext(dispatchers.main) {
                    handleResult(result, store, ::onSaveResult)
                }
            }
        }
    }

    fun removeProxy(proxy: ProxyGroup2) {
        scope.launch(dispatchers.io) {
            removeUseCase.execute(DeleteProxyGroupUseCase.Params(proxy)) { result ->
                withContext(dispatchers.main) {
                    handleResult(result, store, ::onRemoveResult)
                }
            }
        }
    }

    fun disconnect(proxy: ProxyGroup2?) {
        scope.launch(dispatchers.io) {
            disconnectUseCase.execute(ValidatedProxyGroupUseCase.Params(proxy)) { result ->
                withContext(dispatchers.main) {
                    handleResult(result, store, ::onDisconnectResult)
                }
            }
        }
    }

    fun authenticate(username: String, password: String) {
        scope.launch(dispatchers.io) {
            authUseCase.execute(NamedProxyGroupUseCase.Params(username, password)) { result ->
                withContext(dispatchers.main) {
                    handleResult(result, store, ::onAuthResult)
                }
            }
        }
    }

    fun importProxies(file: File, proxy: ProxyGroup2) {
        scope.launch(dispatchers.io) {
            importUseCase.execute(ImportRequest(file, proxy)) { result ->
                withContext(dispatchers.main) {
                    handleResult(result, store, ::onImportResult)
                }
            }
        }
    }

    private fun onProxySelected(proxy: ProxyGroup2?) {
        // Cancel the previous group's collector first, so a late emission from the old group
        // cannot overwrite connectionState after switching or clearing the selection.
        connectJob?.cancel()
        if (proxy != null) {
            val name = proxy.name
            // Set synchronously on the caller's thread so the UI shows the connecting state before
            // the flow emits; the name is captured once and reused for every later state.
            connectionState.value = ConnectionState.ConnectingState(name)
            connectJob = scope.launch(dispatchers.io) {
                connectionFlowUseCase.execute(ProxiesByGroupFlowUseCase.Params(proxy)).collectLatest { result ->
                    withContext(dispatchers.main) {
                        handleResult(result, store) { proxies -> updateConnectionState(proxies, name) }
                    }
                }
            }
        } else {
            connectionState.value = ConnectionState.DisconnectedState("Proxies")
        }
    }

    private fun selectProxy(proxy: ProxyGroup2) {
        // Close the dialog before selecting, so the new group's state shows without the dialog
        // over it.
        resetDialog()
        selector.select(proxy)
    }

    private fun onProxiesLoaded(list: List<ListItem2<ProxyGroup2>>) {
        // An empty list switches to EmptyList without calling setItems, so the selector keeps its
        // previous items.
        if (list.isEmpty()) {
            listState.value = ListState.EmptyList
        } else {
            selector.setItems(list, true)
            listState.value = ListState.LoadedList(selector)
        }
    }

    private fun onSaveResult(@Suppress("UNUSED_PARAMETER") unit: Unit) { /* no-op */ }

    private fun onRemoveResult(@Suppress("UNUSED_PARAMETER") unit: Unit) { /* no-op */ }

    /**
     * Clears the selection and closes the dialog after a successful disconnect.
     */
    private fun onDisconnectResult(@Suppress("UNUSED_PARAMETER") unit: Unit) {
        selector.select(null)
        resetDialog()
    }

    private fun onAuthResult(@Suppress("UNUSED_PARAMETER") unit: Unit) {
        resetDialog()
    }

    private fun onImportResult(@Suppress("UNUSED_PARAMETER") result: ImportResult) {
        dialogState.value = ProxyGroupMode.Hidden
    }

    private fun updateConnectionState(list: List<Proxy>, proxyName: String) {
        if (list.isEmpty()) {
            // A selected group with no proxies gets its own state rather than an empty table.
            connectionState.value = ConnectionState.Empty(proxyName)
        } else {
            // Header order must match the value order in each DatasetRow below: ip, port,
            // username, password.
            connectionState.value = ConnectionState.ConnectedState(
                ColumnHeaders(listOf("IP", "Port", "Username", "Password")),
                list.map {
                    DatasetRow(it, listOf(it.address, it.port.toString(), it.username, it.password))
                },
                proxyName,
            )
        }
    }
}

/**
 * The group id, as a string, becomes the list item's uid.
 */
private fun List<ProxyGroup2>.toListItems(): List<ListItem2<ProxyGroup2>> = map {
    ListItem2(
        value = it,
        title = it.name,
        key = it.id.toString(),
    )
}
