/*
 * Provides one Row-scoped composable lambda that draws a plus icon labelled for adding a task
 * group.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable

object AddTaskGroupIcon {
    private val icon: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource("icons/ic_plus.svg"),
            contentDescription = "Add task group"
        )
    }

    /**
     * Returns the same stored lambda on every access.
     */
    val instance get() = icon
}
