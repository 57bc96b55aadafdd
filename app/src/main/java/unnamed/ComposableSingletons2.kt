package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletons2 {
  /**
   * Content for the Delete button in EditGroupDialog.
   */
  val lambda1: @Composable RowScope.() -> Unit = {
    Text("Delete", style = MaterialTheme.typography.h5)
  }

  /**
   * Content for the Edit button, also shared as one instance.
   */
  val lambda2: @Composable RowScope.() -> Unit = {
    Text("Edit", style = MaterialTheme.typography.h5)
  }
}
