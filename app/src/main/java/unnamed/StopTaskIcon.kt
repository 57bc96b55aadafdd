/*
 * Provides one Row-scoped composable lambda that draws a stop icon labelled for stopping a task.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable

object StopTaskIcon {
    private val icon: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource("icons/ic_stop.svg"),
            contentDescription = "Stop task"
        )
    }

    /**
     * Returns the same stored lambda on every access.
     */
    val instance get() = icon
}
