/*
 * Draws the label text in the theme's body2 style, matching the text field's own text style.
 */
package unnamed

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun DropdownTextFieldLabel(text: String) {
    Text(
        text = text,
        style = MaterialTheme.typography.body2
    )
}
