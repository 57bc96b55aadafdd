/*
 * Shows a dialog that lets the user pick a file with the native AWT file chooser, load it through
 * an ImportFileDialogState, and then confirm the import. The state object comes from Koin, built
 * with the coroutine scope and action as parameters, and its values (title, selectedFile,
 * errorMessage) are read on each composition to fill the dialog. Loading a file and writing a
 * template are both launched on the state's scope with its IO dispatcher. The Import button is
 * enabled only once selectedFile is set, and it passes that file to onFileSelected. Cancel and
 * back both call onDismiss.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import java.awt.FileDialog
import java.awt.Frame
import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.get

/**
 * Opens a FileDialog in LOAD or SAVE mode on a temporary Frame and blocks until the user closes
 * it. It returns the first chosen file, or null when the user cancels or the file array is empty.
 * The frame is disposed afterwards so no hidden window is left behind.
 */
private fun chooseFile(mode: Int): File? {
    val frame = Frame()
    val dialog = FileDialog(frame, "Choose a file", mode)
    dialog.isVisible = true
    val file = dialog.files?.firstOrNull()
    frame.dispose()
    return file
}

/**
 * The default options is wrapped in remember without keys, so the Koin lookup runs once for this
 * call site. Later changes to scope or action do not build a new state.
 */
@Composable
fun ImportFromFileDialog(
    scope: CoroutineScope = rememberCoroutineScope(),
    action: Action,
    options: ImportFileDialogState = remember { get(ImportFileDialogState::class.java, parameters = { parametersOf(scope, action) }) },
    onDismiss: () -> Unit,
    onFileSelected: (File) -> Unit
) {
    // Reading selectedFile once here means the info lines and the Import button all use the same
    // value during one composition.
    val selectedFile = options.selectedFile.value
    Dialog(
        title = "Import ${options.title.value}",
        modifier = Modifier.width(600.dp).height(300.dp).padding(horizontal = 6.dp),
        onBack = { onDismiss() }
    ) {
        Column(
            modifier = Modifier.padding(16.dp).fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                PrimaryButton(
                    onClick = {
                        val file = chooseFile(FileDialog.LOAD)
                        if (file != null) {
                            // chooseFile has already blocked the click handler until the chooser
                            // closed; selecting the file is moved to the IO dispatcher so reading
                            // it does not hold up the UI.
                            options.scope.launch(options.dispatchers.io) {
                                options.selectFile(file)
                            }
                        }
                    },
                    modifier = Modifier.padding(horizontal = 12.dp).defaultMinSize(minWidth = 120.dp),
                    content = {
                        Text(
                            text = "Open File",
                            style = TextStyle(fontWeight = FontWeight.SemiBold, letterSpacing = .4.sp),
                        )
                    }
                )
                OutlinedButton(
                    onClick = {
                        val file = chooseFile(FileDialog.SAVE)
                        if (file != null) {
                            // SAVE mode lets the user name a target file for the template, which
                            // is then written off the UI thread in the same way.
                            options.scope.launch(options.dispatchers.io) {
                                options.writeTemplate(file)
                            }
                        }
                    },
                    content = { Text("Download Template") }
                )
            }
            Column(
                modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                val errorMessage = options.errorMessage.value
                // The error line and the file details are checked separately, so both can show at
                // once.
                if (errorMessage != null) {
                    Text(errorMessage)
                }
                if (selectedFile != null) {
                    Text(
                        buildAnnotatedString {
                            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                                append("File: ")
                            }
                            append(selectedFile.file.name)
                        }
                    )
                    Text(
                        buildAnnotatedString {
                            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                                append("Number of records: ")
                            }
                            append(selectedFile.fileInfo.recordCount.toString())
                        }
                    )
                }
            }
            // The weighted spacer takes the leftover height of the fixed 300dp dialog and pushes
            // the action row to the bottom.
            Spacer(Modifier.weight(1f))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                TextButton(
                    onClick = { onDismiss() },
                    content = { Text("Cancel") }
                )
                Spacer(Modifier.width(8.dp))
                // The enabled flag keeps this from being clicked while selectedFile is null, and
                // the safe-call chain makes such a click do nothing.
                PrimaryButton(
                    onClick = { selectedFile?.file?.let(onFileSelected) },
                    enabled = selectedFile != null,
                    content = { Text("Import") }
                )
            }
        }
    }
}
