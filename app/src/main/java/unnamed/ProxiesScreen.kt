/*
 * Renders a two-pane proxy manager: the left pane lists proxy groups, and the right pane shows the
 * selected group's proxies with buttons to edit the group, delete all its proxies, or import
 * proxies. All data comes from a ProxyViewModel that Koin builds with the screen's coroutine scope
 * as its parameter. The screen reads the view model's dialog, list and detail states and changes
 * things only by setting the dialog state or calling view-model methods. Header buttons set the
 * dialog state to a mode. The when block at the end shows the matching dialog, whose callbacks act
 * on the group held in viewModel.selector.
 */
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
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.get
import unnamed.ProxyViewState.ProxyGroupMode.AddingProxyGroup
import unnamed.ProxyViewState.ProxyGroupMode.EditProxyGroup
import unnamed.ProxyViewState.ProxyGroupMode.Hidden
import unnamed.ProxyViewState.ProxyGroupMode.ImportFromFile

/**
 * The default view model sits inside remember, so it is fetched once while the composable stays in
 * the composition. It is built with the same scope that rememberCoroutineScope supplies.
 */
@Composable
@ExperimentalFoundationApi
fun ProxiesScreen(
    scope: CoroutineScope = rememberCoroutineScope(),
    viewModel: ProxyViewModel = remember {
        get(ProxyViewModel::class.java, parameters = { parametersOf(scope) })
    }
) {
    // remember keeps the same state objects across recompositions. Delegating with by reads their
    // values during composition, so a change made by the view model recomposes the screen.
    val dialog by remember { viewModel.dialogState }
    val listState by remember { viewModel.listState }
    val detailState by remember { viewModel.detailState }

    ScreenScaffold(
        leadingContent = {
            GroupedListHeader(
                title = "Proxies",
                subtitle = "Proxy manager",
                trailing = {
                    PlusButton(onClick = { viewModel.dialogState.value = AddingProxyGroup })
                }
            )
            (listState as? ListState.LoadedList)?.let {
                // Groups are shown only while the list state is LoadedList; any other list state
                // leaves this pane with just its header.
                GroupedListView(model = it.groups)
            }
        },
        trailingContent = {
            GroupedListHeader(
                title = detailState.name,
                subtitle = "Proxies",
                trailing = {
                    Button(
                        colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.surface),
                        enabled = detailState.editEnabled,
                        onClick = {
                            viewModel.selector.selected?.let {
                                // Edit opens its dialog only when a group is selected, and the
                                // dialog is given that group's current name.
                                viewModel.dialogState.value = EditProxyGroup(it.name)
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
                        enabled = detailState.deleteEnabled,
                        // Deletes every proxy of the selected group; the group stays.
                        onClick = { viewModel.selector.selected?.let { viewModel.deleteAllProxies(it) } },
                        content = ProxyViewComposables.deleteAllLambda
                    )
                    Spacer(Modifier.width(20.dp))
                    PlusButton(
                        buttonLabel = "Import",
                        enabled = detailState.importEnabled,
                        onClick = { viewModel.dialogState.value = ImportFromFile }
                    )
                }
            )
            when (detailState) {
                is DetailPaneState.Empty -> {
                    // The detail pane has four cases: Empty prompts an import, Loading shows
                    // progress, NoSelection draws nothing below the header, and Loaded shows the
                    // table.
                    EmptyMessage("You can import proxies in the top right corner.")
                }
                is DetailPaneState.Loading -> {
                    LoadingMessage()
                }
                is DetailPaneState.NoSelection -> {
                    //nothing
                }
                is DetailPaneState.Loaded -> {
                    // A Loaded carries its column headers, and every row's entry is a
                    // Proxy.
                    DetailedListView(
                        detailState.columnHeaders!!,
                        detailState.rows,
                        false,
                        onDelete = { },
                        onEdit = { item ->
                            viewModel.saveProxy(item.entry as Proxy)
                        }
                    )
                }
            }
        }
    )
    // ErrorView is drawn after the scaffold, outside both panes, and is handed the view model's
    // error state directly.
    ErrorView(viewModel.errorState)
    // Binding the value once lets the branches smart-cast it, so EditProxyGroup can expose
    // groupName.
    when (val mode = dialog) {
        is Hidden -> {}
        is AddingProxyGroup -> {
            // Dismissing this dialog and the edit dialog goes through resetDialog, while the
            // import dialog sets Hidden directly.
            AddGroupDialog(
                onDismiss = {
                    viewModel.resetDialog()
                },
                submitName = { name ->
                    viewModel.createGroup(name)
                },
            )
        }
        is EditProxyGroup -> {
            // onDelete passes the selection as it is, possibly null, to deleteGroup. The rename
            // and import callbacks instead skip the call when nothing is selected.
            EditGroupDialog(
                name = mode.groupName,
                onDismiss = {
                    viewModel.resetDialog()
                },
                onDelete = {
                    viewModel.deleteGroup(viewModel.selector.selected)
                },
                onEdit = { name ->
                    viewModel.selector.selected?.id?.let {
                        // Saving needs a selected group; otherwise confirming does nothing.
                        viewModel.renameGroup(it, name)
                    }
                }
            )
        }
        // This branch matches by equality rather than with an is check, unlike the other modes.
        ImportFromFile -> {
            ImportFromFileDialog(
                action = Action.ImportProxies,
                onDismiss = {
                    viewModel.dialogState.value = Hidden
                },
                onFileSelected = {
                    val group = viewModel.selector.selected
                    if (group != null) {
                        // An import needs a selected group. With none, choosing a file triggers no
                        // import, and this callback leaves the dialog state unchanged.
                        viewModel.importProxies(it, group)
                    }
                }
            )
        }
    }
}
