/*
 * Gives a primary-coloured icon and label button by delegating to IconLabelButton, which other
 * buttons in the module can reuse with any colour.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Icon and label button in the primary colour. */
@Composable
fun PositiveButton(icon: String, contentDescription: String, label: String, enabled: Boolean, onClick: () -> Unit) =
    IconLabelButton(icon, contentDescription, label, enabled, MaterialTheme.colors.primary, onClick)

/**
 * Loads the icon from a resource path, puts 8 dp between it and the label, and picks a content
 * colour to match the given background.
 */
@Composable
internal fun IconLabelButton(icon: String, contentDescription: String, label: String, enabled: Boolean, color: Color, onClick: () -> Unit) {
    // For a colour outside the theme palette, contentColorFor falls back to the current content
    // colour.
    Button(onClick, enabled = enabled, colors = ButtonDefaults.buttonColors(backgroundColor = color, contentColor = contentColorFor(color))) {
        Icon(painterResource(icon), contentDescription)
        Spacer(Modifier.width(8.dp))
        Text(label)
    }
}
