/*
 * Holds a composable lambda for a Row-based slot; it upper-cases "Open" on each composition.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object BootstrapScreenComposables {
    val openLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Open".uppercase())
    }
}
