package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

internal class TaskBadgeContent(private val model: TaskUiModel) : @Composable RowScope.() -> Unit {
   @Composable
   public override operator fun invoke(scope: RowScope) {
      // Shows the status in bold over the theme's body1 style; black is fixed, not taken from the
      // theme.
      Text(
         model.status,
         color = Color.Black,
         style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold));
   }
}
