/*
 * Provides one Row-scoped composable lambda that draws a plus icon labelled for creating a task.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable

object CreateTaskIcon {
    private val icon: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource("icons/ic_plus.svg"),
            contentDescription = "Create Task"
        )
    }

    /**
     * Returns the same stored lambda on every access.
     */
    val instance get() = icon
}
