/*
 * Shares the header labels for task group dialogs.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object TaskGroupDialogSingletons {
    /**
     * Each label is a fixed composable lambda, so the dialogs reuse one instance instead of
     * allocating a new lambda on every recomposition.
     */
    val createLabel: @Composable RowScope.() -> Unit = { Text("Create", style = MaterialTheme.typography.h5) }

    val deleteLabel: @Composable RowScope.() -> Unit = { Text("Delete", style = MaterialTheme.typography.h5) }

    val editLabel: @Composable RowScope.() -> Unit = { Text("Edit", style = MaterialTheme.typography.h5) }
}
