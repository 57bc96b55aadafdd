package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * These are RowScope extensions, so they fit Row-based slots such as button or menu item content.
 */
object ProxyViewComposables {

    /**
     * Title of the edit group action
     */
    val editGroupLambda: @Composable (RowScope.() -> Unit) =
        {
            Text("Edit group", style = MaterialTheme.typography.h5)
        }

    /**
     * Label of the delete all action
     */
    val deleteAllLambda: @Composable (RowScope.() -> Unit) =
        {
            Text("Delete all", style = MaterialTheme.typography.h5)
        }

}
