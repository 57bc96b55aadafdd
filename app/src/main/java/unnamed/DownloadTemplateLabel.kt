/*
 * Keeps one shared composable lambda that draws the text "Download template" inside a Row scope.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object DownloadTemplateLabel {
    val instance: @Composable RowScope.() -> Unit = {
        Text("Download template")
    }
}
