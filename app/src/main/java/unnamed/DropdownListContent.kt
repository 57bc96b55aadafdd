/*
 * Renders one full-width menu item per list entry. Clicking an item closes the menu through
 * onExpand(false) and then hands the value to onValue. An empty list yields a menu with no items.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun <T : Any> ColumnScope.DropdownListContent(
    list: List<T>,
    onExpand: (Boolean) -> Unit,
    onValue: (T) -> Unit
) {
    list.forEach { value ->
        DropdownMenuItem(
            onClick = { selectItem(onExpand, onValue, value) },
            modifier = Modifier.fillMaxWidth()
        ) {
            DropdownItemText(value)
        }
    }
}

private fun <T : Any> selectItem(
    onExpand: (Boolean) -> Unit,
    onValue: (T) -> Unit,
    value: T
) {
    onExpand(false)
    onValue(value)
}
