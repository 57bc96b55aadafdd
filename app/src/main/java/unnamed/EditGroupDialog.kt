/*
 * Shows a fixed-size dialog for renaming or deleting a group, with a name field in a card above a
 * row holding a delete button and an edit button. The caller handles every outcome through the
 * three callbacks, and neither button calls onDismiss.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun EditGroupDialog(
  name: String = "",
  onDismiss: () -> Unit,
  onDelete: () -> Unit,
  onEdit: (String) -> Unit
) {
  // The name later passed to onEdit is read from this state, which starts from the given name.
  val state = TextFieldState(name = name)
  // Only the dialog's back action reaches onDismiss.
  Dialog(title = "Editing group", modifier = Modifier.width(400.dp).height(220.dp).padding(horizontal = 6.dp), onBack = { onDismiss() }) {
    Column(Modifier.fillMaxWidth()) {
      Card(Modifier.padding(8.dp)) {
        TextField("Name", state, Modifier.padding(8.dp))
      }
      Row(Modifier.padding(horizontal = 8.dp)) {
        // The surface-coloured background sets delete apart from the default-coloured edit button;
        // this button only calls onDelete.
        Button(colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.surface),
            onClick = {
              onDelete()
            },
            content = EditGroupDialogLabels.deleteLabel)
        // The weighted spacer takes the leftover row width, which pushes delete to the left edge
        // and edit to the right.
        Spacer(Modifier.weight(1f))
        // Sends the state's current name without any check, so an unchanged name still reaches
        // onEdit.
        Button(onClick = {
          onEdit(state.name)
        },
            content = EditGroupDialogLabels.editLabel)
      }
    }
  }
}
