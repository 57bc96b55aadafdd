package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal object EditGroupDialogLabels {
  /**
   * Content for the Delete button in EditGroupDialog.
   */
  val deleteLabel: @Composable RowScope.() -> Unit = {
    Text("Delete", style = MaterialTheme.typography.h5)
  }

  /**
   * Content for the Edit button, also shared as one instance.
   */
  val editLabel: @Composable RowScope.() -> Unit = {
    Text("Edit", style = MaterialTheme.typography.h5)
  }
}
