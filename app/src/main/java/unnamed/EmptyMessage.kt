package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun EmptyMessage(text: String) {
    Text(text, Modifier.padding(25.dp), style = MaterialTheme.typography.subtitle1)
}
