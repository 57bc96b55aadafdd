package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** A table: one header row, then one row per entry with the Edit (showEditButton) and Delete (showDeleteButton) row icons. */
@Composable
fun DetailedListView(
    columnHeaders: ColumnHeaders,
    rows: List<DatasetRow>,
    showEditButton: Boolean,
    showDeleteButton: Boolean = false,
    onEdit: (DatasetRow) -> Unit,
    onDelete: (DatasetRow) -> Unit,
) {
    val iconsWidth = ((if (showEditButton) 48 else 0) + (if (showDeleteButton) 48 else 0)).dp
    Column(Modifier.padding(horizontal = 25.dp)) {
        Row(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
            columnHeaders.names.forEach { Text(it, Modifier.weight(1f), style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold)) }
            Spacer(Modifier.width(iconsWidth))
        }
        Divider()
        LazyColumn {
            items(rows) { row ->
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    row.values.forEach { Text(it.orEmpty(), Modifier.weight(1f).padding(vertical = 12.dp)) }
                    if (showEditButton) IconButton(onClick = { onEdit(row) }) {
                        DetailedListViewComposables.getEDIT_ICON_LAMBDA().invoke(currentComposer, 0)
                    }
                    if (showDeleteButton) IconButton(onClick = { onDelete(row) }) {
                        DetailedListViewComposables.getDELETE_ICON_LAMBDA().invoke(currentComposer, 0)
                    }
                }
                Divider()
            }
        }
    }
}
