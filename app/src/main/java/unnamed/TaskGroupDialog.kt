/*
 * Two composable dialogs, one for creating a group and one for editing it, share a layout: a
 * fixed-size Dialog with a carded name field above a row of buttons. Each keeps the typed text in
 * a remembered TextFieldState and hands it to a caller callback only when its confirm button is
 * clicked. The editing variant fills the field with the current name and adds a Delete action.
 * Neither dialog checks the text, so an empty or unchanged name is passed on as it is.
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
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Dialog for naming a new group. The typed name reaches the caller only through onCreate when
 * Create is pressed.
 */
@Composable
fun AddingTaskGroupDialog(onDismiss: () -> Unit, onCreate: (String) -> Unit){
    // remember keeps the same state object across recompositions, so typed text survives redraws
    // while the dialog stays in the composition.
    val nameState = remember { TextFieldState() }
    // The size is set before the padding, so the box is 400 by 220 dp and its content gets 400 -
    // 2×6 = 388 dp of width.
    val modifier = Modifier
        .width(400.dp)
        .height(220.dp)
        .padding(horizontal = 6.dp)

    // onBack only calls onDismiss and passes no text, so finishing the dialog this way does not
    // deliver the typed name.
    Dialog(
        title = "Creating group",
        modifier = modifier,
        onBack = { onDismiss() }
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Card(
                modifier = Modifier.padding(8.dp)
            ) {
                TextField(
                    label = "Name",
                    state = nameState,
                    modifier = Modifier.padding(8.dp)
                )
            }

            Row(
                modifier = Modifier
                    .padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The weighted Spacer takes all free width in the Row, pushing Create to the right
                // edge.
                Spacer(Modifier.weight(1f))
                // nameState.text is read when the button is clicked, so onCreate gets the text as
                // it is at that moment.
                Button(
                    onClick = { onCreate(nameState.text) },
                    content = { Text("Create") }
                )
            }
        }
    }
}

/**
 * Dialog for renaming or deleting an existing group, where name only sets the field's starting
 * text.
 */
@Composable
fun EditingTaskGroupDialog(name: String = "", onDismiss: () -> Unit,
                           onDelete: () -> Unit, onRename: (String) -> Unit){
    // remember has no key, so name is read only on first composition; passing a different name
    // later does not reset the field.
    val nameState = remember { TextFieldState(name = name) }
    val modifier = Modifier
        .width(400.dp)
        .height(220.dp)
        .padding(horizontal = 6.dp)

    Dialog(
        title = "Editing group",
        modifier = modifier,
        onBack = { onDismiss() }
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Card(
                modifier = Modifier.padding(8.dp)
            ) {
                TextField(
                    label = "Name",
                    state = nameState,
                    modifier = Modifier.padding(8.dp)
                )
            }
            // Delete gets the surface colour as its background, unlike the default-coloured Edit
            // button.
            Row(
                modifier = Modifier
                    .padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The button labelled Delete calls onDelete.
                Button(
                    onClick = { onDelete() },
                    content = { Text("Delete") },
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = MaterialTheme.colors.surface
                    )
                )
                // The Spacer fills the width between the two buttons, keeping Delete at the left
                // end and Edit at the right end.
                Spacer(Modifier.weight(1f))
                // onRename receives whatever the field holds, even when it still equals the
                // original name.
                Button(
                    onClick = { onRename(nameState.text) },
                    content = { Text("Edit") }
                )
            }
        }
    }
}
