/*
 * Draws a full-width card with a bold title above the caller's items.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** A card with a section title above its items. */
@Composable
fun SettingsCard(title: String, content: @Composable ColumnScope.() -> Unit) {
    // The vertical padding spaces stacked cards apart, and fillMaxWidth makes each card span its
    // parent.
    Card(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Column(Modifier.padding(16.dp)) {
            Text(title, style = MaterialTheme.typography.h6, fontWeight = FontWeight.Bold)
            // The content runs in the Column's scope, so the items stack below the title.
            content()
        }
    }
}
