/*
 * Shows a centered, focusable popup that holds a card with a title bar and a body supplied by the
 * caller. Both the popup's dismiss requests and the bar's action button call the same onBack, and
 * the dialog stays on screen until the caller removes it from composition.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

/**
 * Passing any modifier replaces the whole default, so a caller loses the 600 by 500 dp size and
 * the 6 dp side padding unless it sets them again.
 */
@Composable
fun Dialog(
    title: String,
    modifier: Modifier = Modifier
        .width(600.dp)
        .height(500.dp)
        .padding(horizontal = 6.dp),
    onBack: () -> Unit,
    content: @Composable () -> Unit,
) {
    // onDismissRequest only signals that the user wants to close the popup; it does not remove the
    // popup by itself.
    return Popup(
        alignment = Alignment.Center,
        onDismissRequest = onBack,
        properties = PopupProperties(
            focusable = true
        ),
    ) {
        Card(
            modifier = modifier,
            shape = MaterialTheme.shapes.medium,
            backgroundColor = MaterialTheme.colors.background,
            elevation = 5.dp,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                TopAppBar(
                    title = { Text(text = title, style = MaterialTheme.typography.h4) },
                    actions = {
                        IconButton(onClick = { onBack() }, content = {
                            AppIcons.backIcon()
                        })
                    },
                )
                // The body sits in a Row, so several composables passed as content are laid out
                // left to right, top-aligned, under the bar.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    content()
                }
            }
        }
    }
}
