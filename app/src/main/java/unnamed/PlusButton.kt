/*
 * Draws a plus icon, with an optional label, on a button in the theme's secondary colour.
 */
package unnamed

import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable

/** The secondary-coloured "+ label" button of the screen headers. */
@Composable
fun PlusButton(buttonLabel: String = "", enabled: Boolean = true, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        enabled = enabled,
        colors = ButtonDefaults.textButtonColors(
            backgroundColor = MaterialTheme.colors.secondary,
            contentColor = contentColorFor(MaterialTheme.colors.secondary)
        )
    ) {
        // With no label the icon's description falls back to "Add", so the icon-only button still
        // has a description.
        Icon(Icons.Default.Add, contentDescription = buttonLabel.ifEmpty { "Add" })
        // An empty label shows the icon alone.
        if (buttonLabel.isNotEmpty()) Text(buttonLabel)
    }
}
