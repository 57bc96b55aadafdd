/*
 * Shows a list of log lines as a scrolling, selectable column under a fixed 30 dp header strip
 * framed by dividers. One lazy-list state is shared by the list and a vertical scrollbar, so
 * dragging the bar scrolls the lines and scrolling the lines moves the bar. Lines appear in the
 * given order, each as plain text.
 */
package unnamed

import androidx.compose.foundation.VerticalScrollbar
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollbarAdapter
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LogOutputView(list: List<String>) {
    // Remembered across recompositions, so the scroll position is kept when a new list is passed
    // in; the same instance must go to both the LazyColumn and the scrollbar adapter, or the bar
    // stops tracking the list.
    val listState = rememberLazyListState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(PaletteColors.primaryColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Divider()
                // The header's content comes from LogHeader, tinted with the theme primary colour
                // at 80% alpha over the outer background.
                Surface(
                    modifier = Modifier
                        .height(30.dp)
                        .fillMaxWidth(),
                    color = MaterialTheme.colors.primary.copy(alpha = 0.8f),
                    content = LogHeader.content
                )
                Divider()
                // weight(1F) gives the log area whatever height the header and dividers leave in
                // the enclosing Column.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1F), contentAlignment = Alignment
                        .TopStart
                ) {
                    // Wrapping the whole list rather than each Text lets one selection span
                    // several log lines.
                    SelectionContainer {
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxWidth(),
                            state = listState
                        ) {
                            // Items carry no key, so rows are matched by position; an empty list
                            // leaves the area blank.
                            items(list) { item ->
                                Row(
                                    modifier = Modifier
                                        .padding(4.dp),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top,

                                    ) {
                                    Text(
                                        text = item,
                                        color = MaterialTheme.colors.onSurface
                                    )
                                }
                            }
                        }
                    }
                    // Placed over the list inside the Box, pinned to the right edge and stretched
                    // to the Box's height.
                    VerticalScrollbar(
                        adapter = rememberScrollbarAdapter(listState),
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .fillMaxHeight()
                    )
                }

            }
        }
    }
}
