/*
 * Shows a circular progress indicator with 25 dp of padding around it.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LoadingMessage() {
    CircularProgressIndicator(Modifier.padding(25.dp))
}
