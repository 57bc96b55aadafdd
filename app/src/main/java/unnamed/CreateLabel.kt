/*
 * Holds a reusable Compose row-content lambda that shows the text "Create" in the theme's h5
 * style.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal object CreateLabel {
  val instance: @Composable RowScope.() -> Unit = {
    Text("Create", style = MaterialTheme.typography.h5)
  }
}
