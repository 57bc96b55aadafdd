/*
 * Lays out one settings row, with the title and grey subtitle on the left and the caller's control
 * on the right.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A row with a title and grey subtitle on the left and its control on the right. */
@Composable
fun SettingsItem(title: String, subtitle: String, content: @Composable () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), Arrangement.spacedBy(16.dp), Alignment.CenterVertically) {
        // Both sides take weight 1f, so the text and the control each get half of the width left
        // after the 16 dp gap.
        Column(Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.subtitle1)
            Text(subtitle, style = MaterialTheme.typography.body2, color = Color.Gray)
        }
        // CenterEnd pins the control to the right edge of its half, whatever its size.
        Box(Modifier.weight(1f), contentAlignment = Alignment.CenterEnd) { content() }
    }
}
