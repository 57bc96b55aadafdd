/*
 * Holds the log title as a composable lambda value, so it can be passed directly where a
 * composable slot is expected. The text sits vertically centred at the start of its box, inset 25
 * dp on both sides.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Title row of the log pane. */
object LogHeader {
    val content: @Composable () -> Unit = {
        Box(Modifier.padding(horizontal = 25.dp), contentAlignment = Alignment.CenterStart) {
            Text("Log", style = MaterialTheme.typography.subtitle1)
        }
    }
}
