/*
 * Holds the import dialog's state as Compose state: a title chosen by the action, the chosen file
 * with its row count, and the last error message. selectFile asks the handler to count the file's
 * rows for the action, then either stores the file or clears it and keeps the exception's message.
 * writeTemplate asks the handler to write into the given file for the action, and only ever
 * records an error.
 */
package unnamed

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import java.io.File

/** State of ImportFromFileDialog: the chosen file with its record count, or why it cannot be read. */
class ImportFileDialogState(
    val scope: CoroutineScope,
    private val action: Action,
    private val handler: ActionHandler,
    val dispatchers: CoroutinesDispatcherProvider,
) {
    data class SelectedFile(val file: File, val fileInfo: ImportRecordStats)

    val title: State<String> = mutableStateOf(
        when (action) {
            Action.ImportAccounts -> "accounts"
            Action.ImportBillingProfiles -> "billing profiles"
            is Action.ImportDataset -> "dataset"
            Action.ImportProxies -> "proxies"
        }
    )
    private val selected = mutableStateOf<SelectedFile?>(null)
    val selectedFile: State<SelectedFile?> = selected
    private val error = mutableStateOf<String?>(null)
    val errorMessage: State<String?> = error

    fun selectFile(file: File) {
        try {
            // A successful count also clears any earlier error.
            selected.value = SelectedFile(file, handler.countRows(action, file))
            error.value = null
        } catch (e: Exception) {
            // A failed read drops any file chosen before, so only the message shows.
            selected.value = null
            error.value = e.message
        }
    }

    fun writeTemplate(file: File) {
        try {
            handler.write(action, file)
        } catch (e: Exception) {
            error.value = e.message
        }
    }
}
