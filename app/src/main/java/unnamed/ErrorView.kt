/*
 * Renders an alert dialog whenever the given state holds a message, and nothing otherwise.
 */
package unnamed

import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ErrorView(state: State<ErrorState>) {
    // Reading value here makes this composable recompose whenever the presenter changes the state.
    val errorState = state.value
    if (errorState is ErrorState.Message) {
        // The empty dismiss request ignores outside taps and back presses, so only Close, through
        // onDismiss, clears the error.
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                TextButton(onClick = { errorState.onDismiss() }) { Text("Close") }
            },
            modifier = Modifier.widthIn(min = 400.dp),
            title = { Text("Error") },
            text = { Text(errorState.message) }
        )
    }
}
