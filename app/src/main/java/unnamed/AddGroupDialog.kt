/*
 * Shows a dialog where the user types a group name and presses Create to send it to the caller.
 * The text field edits a remembered state that the button reads, and submitting does not close the
 * dialog.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun AddGroupDialog(onDismiss: () -> Unit, submitName: (String) -> Unit) {
    // remember keeps the typed text across recompositions; a fresh field state is created each
    // time the dialog enters composition.
    val fieldState = remember { TextFieldState() }

    Dialog(
        title = "Creating group",
        modifier = Modifier.width(400.dp).height(220.dp).padding(horizontal = 6.dp),
        onBack = { onDismiss() }
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Card(modifier = Modifier.padding(8.dp)) {
                TextField(
                    label = "Name",
                    state = fieldState,
                    modifier = Modifier.padding(8.dp)
                )
            }

            Row(
                modifier = Modifier.padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The weighted spacer fills the leftover row width, pushing Create to the right
                // edge despite Arrangement.Start.
                Spacer(Modifier.weight(1f))
                // Reads the text at click time and passes it unchanged, including when it is
                // empty.
                Button(onClick = { submitName(fieldState.text) }) { Text("Create") }
            }
        }
    }
}
