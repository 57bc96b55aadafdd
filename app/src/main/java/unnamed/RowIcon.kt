package unnamed

import androidx.compose.material.Colors
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/** Icon tinted with the theme's onBackground colour, callable from Java (DeleteIconComposable, EditIconComposable). */
@Composable
fun RowIcon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier = Modifier, colors: Colors) {
    Icon(imageVector, contentDescription, modifier, tint = colors.onBackground)
}
