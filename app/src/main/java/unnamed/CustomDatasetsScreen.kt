/*
 * Renders a two-pane manager for script datasets. The left pane lists dataset groups, the right
 * pane shows the selected dataset's entries with Edit and Import buttons, and dialogs appear on
 * top. Three Compose states from the view model drive what is shown: the dialog, the list and the
 * content. Buttons open dialogs by writing a status into dialogState, and each action first reads
 * viewModel.selector.selected, doing nothing when no dataset is selected.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.get

/**
 * The view model comes from Koin with this composition's coroutine scope as a parameter, and
 * remember has no keys, so it is fetched only on first composition.
 */
@ExperimentalFoundationApi
@Composable
fun CustomDatasetsScreen(
    scope: CoroutineScope = rememberCoroutineScope(),
    viewModel: DatasetsViewModel = remember {
        get(DatasetsViewModel::class.java, parameters = { parametersOf(scope) })
    }
) {
    // Delegating through the remembered State object reads its value during composition, so writes
    // to dialogState, including the button handlers below, trigger a recomposition.
    val dialogState by remember { viewModel.dialogState }
    val listState by remember { viewModel.listState }
    val contentState by remember { viewModel.contentState }
    // The left list appears only once listState is LoadedList. In the right pane, a Loaded state
    // shows a table that offers only deletion, passing the row's entry to deleteEntry as a
    // DatasetEntry, while NoSelection shows nothing below the header.
    ScreenScaffold(
        leadingContent = {
            GroupedListHeader(title = "Script datasets", subtitle = "Script datasets manager")
            (listState as? ListState.LoadedList)?.let { GroupedListView(model = it.groups) }
        },
        trailingContent = {
            GroupedListHeader(
                title = "Script datasets",
            ) {
                // Opens the rename/delete dialog, capturing the selected dataset's name when
                // clicked.
                Button(
                    onClick = {
                        viewModel.selector.selected?.let { viewModel.dialogState.value = DatasetDialogState.Status.EditGroup(it.name) }
                    },
                    enabled = contentState.editEnabled,
                    content = { Text("Edit") },
                    colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.surface)
                )

                Spacer(Modifier.width(20.dp))

                // Opens the file dialog, carrying the selected dataset's items in the status.
                PlusButton(
                    buttonLabel = "Import",
                    enabled = contentState.importEnabled,
                    onClick = { viewModel.selector.selected?.let { viewModel.dialogState.value = DatasetDialogState.Status.ImportFromFile(it.items) } },
                )
            }

            when (contentState) {
                is DetailPaneState.Empty -> EmptyMessage("You can add a new customDataset in the top right corner.")
                is DetailPaneState.Loaded -> DetailedListView(
                    columnHeaders = contentState.columnHeaders!!,
                    rows = contentState.rows,
                    showEditButton = false,
                    showDeleteButton = true,
                    onEdit = {},
                    onDelete = {
                        viewModel.deleteEntry(it.entry as DatasetEntry)
                    }
                )
                is DetailPaneState.Loading -> LoadingMessage()
                is DetailPaneState.NoSelection -> Unit
            }
        }
    )

    // Shown whatever the content state, so errors stay visible while Loading, empty or
    // NoSelection.
    ErrorView(state = viewModel.errorState)
    // Dialog callbacks read the selection again when invoked, so they act on whatever dataset is
    // selected at that moment. A Hidden status renders no dialog.
    when (val status = dialogState) {
        is DatasetDialogState.Status.Hidden -> {
        }
        is DatasetDialogState.Status.EditGroup -> EditGroupDialog(
            name = status.name,
            onDismiss = {
                viewModel.hideDialog()
            },
            onDelete = {
                viewModel.selector.selected?.let { viewModel.deleteDataset(it) }
            },
            onEdit = { newName ->
                viewModel.selector.selected?.let { viewModel.renameDataset(it, newName) }
            }
        )
        is DatasetDialogState.Status.ImportFromFile -> ImportFromFileDialog(
            action = Action.ImportDataset(status.items),
            onDismiss = {
                viewModel.hideDialog()
            },
            onFileSelected = {
                viewModel.selector.selected?.let { dataset -> viewModel.importFile(it, dataset) }
            }
        )
    }
}
