/*
 * Provides one Row-scoped composable lambda that draws a play icon labelled for starting a task.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable

object StartTaskIcon {
    private val icon: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource("icons/ic_play.svg"),
            contentDescription = "Start task"
        )
    }

    /**
     * Returns the same stored lambda on every access.
     */
    val instance get() = icon
}
