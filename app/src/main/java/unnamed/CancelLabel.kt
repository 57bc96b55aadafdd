/*
 * Keeps one shared composable lambda that draws the text "Cancel" inside a Row scope.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object CancelLabel {
    val instance: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }
}
