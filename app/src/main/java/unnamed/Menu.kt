package unnamed

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable

/** The "more" icon of a list row's menu button. */
@Composable
fun MenuIcon() {
    Icon(Icons.Default.MoreVert, contentDescription = "Menu")
}
