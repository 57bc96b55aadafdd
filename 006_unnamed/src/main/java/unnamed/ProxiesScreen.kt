package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import unnamed.ProxyViewState.Dialog.AddingProxyGroup
import unnamed.ProxyViewState.Dialog.EditProxyGroup
import unnamed.ProxyViewState.Dialog.Hidden
import unnamed.ProxyViewState.Dialog.ImportFromFile

@Composable
@ExperimentalFoundationApi
fun ProxiesScreen(
    scope: CoroutineScope = rememberCoroutineScope(),
    viewModel: ProxyViewModel = remember {
        // Built once per composition and given this screen's scope, so coroutines the view model
        // starts on it are cancelled when the screen leaves composition.
        Injector.get(ProxyViewModel::class.java, parameters = { injectionParametersOf(scope) })
    }
) {
    // Reading through the delegate subscribes this composable, so assigning a new dialog value
    // recomposes the screen.
    val dialog by remember { viewModel.dialogState }
    val listState by remember { viewModel.listState }
    val connectionState by remember { viewModel.connectionState }

    ScreenScaffold(
        leadingContent = {
            Header(
                title = "Proxies",
                subHeader = "Proxy manager",
                buttons = {
                    ActionButton(onClick = { viewModel.dialogState.value = AddingProxyGroup })
                }
            )
            (listState as? ListState.LoadedList)?.let {
                // The group list appears only once loading has produced LoadedList; every other
                // list state leaves this pane empty.
                GrupedList(group = it.groups)
            }
        },
        trailingContent = {
            ListHeader(
                title = connectionState.groupType,
                subHeader = "Proxies",
                buttons = {
                    Button(
                        colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.surface),
                        enabled = connectionState.editEnabled,
                        onClick = {
                            viewModel.selectionState.selected?.let {
                                // Even when enabled, Edit does nothing while no group is selected.
                                viewModel.dialogState.value = EditProxyGroup(it.id)
                            }
                        }
                    ) {
                        Text("Edit")
                    }
                    Spacer(Modifier.width(20.dp))
                    Button(
                        colors = ButtonDefaults.textButtonColors(
                            backgroundColor = MaterialTheme.colors.secondary,
                            contentColor = contentColorFor(MaterialTheme.colors.secondary)
                        ),
                        enabled = connectionState.deleteEnabled,
                        onClick = { viewModel.selectionState.selected?.let { viewModel.removeGroup(it) } }
                    ) {
                        Text("Delete")
                    }
                    Spacer(Modifier.width(20.dp))
                    ActionButton(
                        text = "Import",
                        enabled = connectionState.importEnabled,
                        onClick = { viewModel.dialogState.value = ImportFromFile }
                    )
                }
            )
            when (connectionState) {
                is ConnectionState.Empty -> {
                    EmptyMessage("You can import proxies in the top right corner.")
                }
                is ConnectionState.ConnectingState -> {
                    LoadingMessage()
                }
                is ConnectionState.DisconnectedState -> {
                    //nothing
                }
                is ConnectionState.ConnectedState -> {
                    // A ConnectedState here must carry a non-null name, and every clicked item's
                    // value must be a ProxyEntry, or these assertions throw.
                    DetailedListView(
                        connectionState.name!!,
                        connectionState.proxies,
                        false,
                        onSelect = { },
                        onClick = { item ->
                            viewModel.selectProxy(item.value!! as ProxyEntry)
                        }
                    )
                }
            }
        }
    )
    ErrorView(viewModel.uiState)
    // Binding the value once lets the branches smart-cast it, so EditProxyGroup can expose
    // groupId.
    when (val fragment = dialog) {
        is Hidden -> {}
        is AddingProxyGroup -> {
            AddGroupDialog(
                onDismiss = {
                    viewModel.dismissDialog()
                },
                onConfirm = { url ->
                    viewModel.fetchProxies(url)
                },
            )
        }
        is EditProxyGroup -> {
            EditGroupDialog(
                groupId = fragment.groupId,
                onDismiss = {
                    viewModel.dismissDialog()
                },
                onDelete = {
                    viewModel.deleteGroup(viewModel.selectionState.selected)
                },
                onConfirm = { name ->
                    viewModel.selectionState.selected?.key?.let {
                        // Saving needs a selected group with a non-null key; otherwise confirming
                        // does nothing.
                        viewModel.saveProxies(it, name)
                    }
                }
            )
        }
        // ImportFromFile is a single object, so it is matched by equality rather than by type.
        ImportFromFile -> {
            ImportFromFileDialog(
                action = Action.ImportConfigFolder,
                onDismiss = {
                    viewModel.dialogState.value = Hidden
                },
                onConfirm = {
                    val proxies = viewModel.selectionState.selected
                    if (proxies != null) {
                        // Without a selected group, confirming the import does nothing.
                        viewModel.importProxies(it, proxies)
                    }
                }
            )
        }
    }
}
