/*
 * Shows one menu item's value as its toString() text, sized to its own width, inside the item's
 * row.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun RowScope.DropdownItemText(value: Any) {
    Text(
        text = value.toString(),
        modifier = Modifier.wrapContentWidth()
    )
}
