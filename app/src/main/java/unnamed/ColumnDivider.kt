package unnamed

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The vertical divider between the columns of the Tasks screen. */
@Composable
fun ColumnDivider() = Divider(Modifier.fillMaxHeight().width(1.dp))
