/*
 * Keeps one shared composable lambda that draws the text "Import" inside a Row scope.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object ImportLabel {
    val instance: @Composable RowScope.() -> Unit = {
        Text("Import")
    }
}
