package unnamed

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

/** Asks the user to confirm an action. */
@Composable
fun ConfirmationDialog(
    title: String,
    message: String,
    confirmButtonLabel: String,
    cancelButtonLabel: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) = AlertDialog(
    onDismissRequest = onDismiss,
    title = { Text(title) },
    text = { Text(message) },
    confirmButton = { TextButton(onConfirm) { Text(confirmButtonLabel) } },
    dismissButton = { TextButton(onDismiss) { Text(cancelButtonLabel) } },
)
