/*
 * Renders a fixed text label as a lazy-list item, with 25 dp side padding, 20 dp above and only 2
 * dp below, which keeps it near the items after it.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class TaskLabel(private val label: String) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Text(
            label,
            modifier = Modifier.padding(start = 25.dp, top = 20.dp, end = 25.dp, bottom = 2.dp),
        )
    }
}
