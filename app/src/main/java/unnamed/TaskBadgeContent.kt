/*
 * Shows a task's status as bold black text.
 */
package unnamed

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun TaskBadgeContent(model: TaskUiModel) {
      // Copying body1 keeps the theme's other text settings and overrides only the weight.
      Text(
         model.status,
         color = Color.Black,
         style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold));
}
