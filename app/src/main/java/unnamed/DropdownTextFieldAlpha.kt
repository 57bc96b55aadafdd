/*
 * Draws the field's label at the theme's medium content alpha by providing that alpha through
 * LocalContentAlpha to DropdownTextFieldLabel.
 */
package unnamed

import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable
fun DropdownTextFieldAlpha(text: String) {
    CompositionLocalProvider(
        LocalContentAlpha provides ContentAlpha.medium
    ) {
        DropdownTextFieldLabel(text)
    }
}
