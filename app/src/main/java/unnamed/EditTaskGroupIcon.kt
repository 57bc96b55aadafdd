/*
 * Provides one Row-scoped composable lambda that draws an edit icon labelled for editing a task
 * group.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable

object EditTaskGroupIcon {
    private val icon: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource("icons/ic_edit.svg"),
            contentDescription = "Edit task group"
        )
    }

    /**
     * Returns the same stored lambda on every access.
     */
    val instance get() = icon
}
