/*
 * Wraps Material Button with the theme's primary colour as its background, passing click,
 * modifier, enabled state and row content straight through.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun PrimaryButton(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, content: @Composable RowScope.() -> Unit) {
    Button(onClick, modifier, enabled, colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary), content = content)
}
