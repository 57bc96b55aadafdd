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

/**
 * Lists script datasets with Edit and Import actions. The import dialogs are driven by the view
 * model's dialogState.
 */
@ExperimentalFoundationApi
@Composable
fun CustomDatasetsScreen(
    scope: CoroutineScope = rememberCoroutineScope(),
    viewModel: DatasetsViewModel = remember {
        // Wrapped in remember so the view model is resolved once and kept across recompositions.
        // It gets the composition-bound scope passed in above.
        DiResolver.resolve(DatasetsViewModel::class.java) {
            createScopeHolder(scope)
        }
    }
) {
    // Each state holder is fetched once. The delegate reads its current value on every access, so
    // recomposition still tracks changes.
    val dialogState by remember { viewModel.dialogState }
    val listState by remember { viewModel.listState }
    val contentState by remember { viewModel.contentState }
    ScreenScaffold(
        titleBar = {
            HeaderGroupedList(headerText = "Script datasets", headerSub = "Script datasets manager")
            (listState as? ListState.LoadedList)?.let { SubtitleText(subtitle = it.subtitle) }
        },
        content = {
            SectionHeader(
                enabled = contentState.showActions,
                name = "Script datasets",
            ) {
                // Stays disabled until contentState reports that a preview is possible.
                Button(
                    onClick = {
                        viewModel.showPreviewState()
                    },
                    enabled = contentState.canPreview,
                    content = { Text("Edit") },
                    colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.surface)
                )

                Spacer(Modifier.width(20.dp))

                PlusButton(
                    buttonLabel = "Import",
                    enabled = contentState.canImport,
                    onClick = { viewModel.showFileSelection() },
                )
            }

            when (contentState) {
                is ConnectionState.Empty -> EmptyMessage("You can add a new customDataset in the top right corner.")
                is ConnectionState.ConnectedState -> DetailedListView(
                    columnHeaders = contentState.columnHeaders!!,
                    rows = contentState.rows,
                    showIcon = false,
                    enableSelection = true,
                    onItemClick = {},
                    onSelection = {
                        viewModel.selectDataset(it)
                    }
                )
                is ConnectionState.ConnectingState -> ConnectingMessage()
                is ConnectionState.DisconnectedState -> Unit
            }
        }
    )

    // Shown whatever the content state, so errors stay visible while connecting, empty or
    // disconnected.
    ErrorView(state = viewModel.statusState)
    // Copied into a local val so the when branches can smart-cast it. A delegated property cannot
    // be smart-cast.
    when (val status = dialogState) {
        is FileImportState.Status.Hidden -> {
        }
        is FileImportState.Status.Message -> EditGroupDialog(
            groupName = status.text,
            onDismiss = {
                viewModel.reloadDatasets()
            },
            onDelete = {
                viewModel.startImport()
            },
            onSave = { ruleName ->
                viewModel.importFromText(ruleName)
            }
        )
        is FileImportState.Status.ImportFromFile -> ImportFromFileDialog(
            action = ImportAction.ImportConfigList(status.items),
            onDismiss = {
                viewModel.resetImportState()
            },
            onFileSelected = {
                viewModel.importFile(it)
            }
        )
    }
}
