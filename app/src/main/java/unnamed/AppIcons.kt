/*
 * Shared icon composables; backIcon draws the default ArrowBack icon described as "Back".
 */
package unnamed

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

object AppIcons {
    @Composable
    fun backIcon() = Icon(Icons.Default.ArrowBack, contentDescription = "Back")
}
