/*
 * Renders a scrollable list driven by a GroupedListModel, plus a standalone header composable with
 * a title, an optional subtitle and trailing content. GroupedListView reads the model's
 * entriesState and builds one ListItem per entry, with each row's content drawn by
 * GroupedListItemContent. Clicks go back to the model: a row click calls toggle with the entry's
 * key and then the caller's onClick, and an option click goes to the model's onSelect. The list
 * and the scrollbar share one LazyListState, so the scrollbar follows the list's position.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.TooltipArea
import androidx.compose.foundation.TooltipPlacement
import androidx.compose.foundation.VerticalScrollbar
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollbarAdapter
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Badge
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun <T> GroupedListView(model: GroupedListModel<T>, onClick: ((GroupedListEntry<*>)->Unit)? = null) {
  // Remembered so the scroll position survives recomposition; the same state feeds both the
  // LazyColumn and the scrollbar adapter.
  val scrollState = rememberLazyListState()
  // The Box lets the scrollbar sit over the list's right edge instead of taking its own column.
  Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
    LazyColumn(
      modifier =
        Modifier.background(PaletteColors.primaryColor).padding(horizontal = 0.dp, vertical = 16.dp),
      state = scrollState,
    ) {
      // Reading the state value inside the list content means the list rebuilds when entriesState
      // changes; holding it in one local keeps count and the index lookups on the same list.
      val items = model.entriesState.value

      // Row clicks call model.toggle before the caller's onClick, so the callback runs after the
      // toggle; option clicks are dropped when onSelect is null. A null contentType puts every row
      // in the same type.
      items(
        count = items.size,
        itemContent = { index ->
          val item = items[index]
          ListItem(
            content = { GroupedListItemContent(item.listItem) },
            selected = item.selected,
            items = model.items,
            onItemClick = { option -> model.onSelect?.invoke(item.listItem.key, option) },
            onClick = { model.toggle(item.listItem.key); onClick?.invoke(item) },
          )
        },
        contentType = {
          null
        }
      )
    }
    // fillMaxHeight with CenterEnd alignment stretches the scrollbar along the Box's full right
    // edge.
    VerticalScrollbar(
      adapter = rememberScrollbarAdapter(scrollState), modifier = Modifier.align(Alignment.CenterEnd).fillMaxHeight()
    )
  }
}

/**
 * When no trailing content is passed, the content from TooltipContents.trailingContent() is used.
 */
@Composable
fun GroupedListHeader(title: String, subtitle: String? = null, trailing: @Composable RowScope.() -> Unit = TooltipContents.trailingContent()) {

  // The two paddings add up: 25dp on each side, 25dp on top and 12dp at the bottom. With the 20dp
  // Spacer below the row, the gap under the subtitle is 12 + 20 = 32dp.
  Column(
    Modifier.padding(horizontal = 25.dp, vertical = 0.dp).padding(start = 0.dp, top = 25.dp, end = 0.dp, bottom = 12.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
    content = {

      Row(
        verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start, content = {
          // The title takes the width the trailing buttons leave, and ends in an ellipsis when it overflows.
          Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = {
              Text(
                title, style = MaterialTheme.typography.h2.copy(fontWeight = FontWeight.Bold), maxLines = 1, overflow = TextOverflow.Ellipsis
              )
              if (subtitle != null) Text(subtitle, style = MaterialTheme.typography.subtitle1)
            }
          )
          trailing()
        }
      )

      Spacer(Modifier.height(20.dp))

    }
  )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun GroupedListItemContent(item: GroupedListItem<*>) {
  Row(
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.Start,
    modifier = Modifier
  ) {

    // The tooltip anchor appears only when the item has a tooltip. Zero delay shows it at once on
    // hover, and the offset shifts it 24dp to the left of the cursor.
    item.tooltip?.let {tooltip->
      TooltipArea(
        tooltip = {
          Surface(
            modifier = Modifier.shadow(4.dp),
            shape = RoundedCornerShape(4.dp)
          ) {
            Text(
              text = tooltip,
              modifier = Modifier.padding(10.dp),
            )
          }
        },
        delayMillis = 0, // in milliseconds
        tooltipPlacement = TooltipPlacement.CursorPoint(
          alignment = Alignment.BottomEnd,
          offset = DpOffset((-24).dp, 0.dp),
        ),
        content = TooltipContents.anchorContent(),
      )
    }

    // Weight 1f lets the text take the leftover width, which pushes any badge to the row's end.
    Column(
      modifier = Modifier.weight(1f),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
      content = {
        Text(item.title, color = Color.White, style = MaterialTheme.typography.body1)

        if (!item.subtitle.isNullOrEmpty()) Text(
          item.subtitle,
          modifier = Modifier.padding(vertical = 4.dp),
          fontSize = 12.sp,
        )
      }
    )

    // An empty badge string is treated like null, so neither the 8dp gap nor the badge is drawn.
    if (!item.badge.isNullOrEmpty()) {
      Spacer(Modifier.width(8.dp))
      Badge {
        Text(item.badge, color = Color.Black, style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold))
      }
    }

  }
}
