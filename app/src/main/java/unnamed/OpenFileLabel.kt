/*
 * Keeps one shared composable lambda that draws the text "Open file" inside a Row scope.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object OpenFileLabel {
    val instance: @Composable RowScope.() -> Unit = {
        Text("Open file")
    }
}
