package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Two-pane screen: a 400 dp list pane on the left and the detail pane on the right. */
@Composable
fun ScreenScaffold(leadingContent: @Composable ColumnScope.() -> Unit, trailingContent: @Composable ColumnScope.() -> Unit) {
    Row(Modifier.fillMaxSize().background(PaletteColors.primaryColor)) {
        Column(Modifier.width(400.dp), content = leadingContent)
        Column(Modifier.fillMaxSize(), content = trailingContent)
    }
}
