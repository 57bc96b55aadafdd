/*
 * Builds the pieces of a list row's tooltip. Each call returns a new composable lambda: an empty
 * trailing slot, and an anchor that is an 18 dp info icon padded 8 dp on its end.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object TooltipContents {
    /** No trailing buttons. */
    fun trailingContent(): @Composable RowScope.() -> Unit = {}

    /** The info icon a list row's tooltip hangs on. */
    fun anchorContent(): @Composable () -> Unit = {
        Icon(Icons.Default.Info, contentDescription = "Info", modifier = Modifier.padding(end = 8.dp).size(18.dp))
    }
}
