/*
 * Holds a composable lambda for a Row-based slot that draws "Edit group" in the enclosing theme's
 * h5 style.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object CustomDatasetComposables {
    val editGroupLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Edit group", style = MaterialTheme.typography.h5)
    }
}
