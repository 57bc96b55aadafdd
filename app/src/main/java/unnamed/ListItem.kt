/*
 * Draws one clickable card row of a list, with a selection highlight, a menu button shown on hover
 * and a dropdown of extra actions at the pointer. ListItem keeps two remembered flags, expanded
 * and isHovered, which pointer handlers and clicks write through setFlag and composition reads to
 * decide what to show. Primary mouse clicks go to onClick or onLongClick, while a secondary click
 * or the icon button opens the menu. Choosing a menu entry passes it to onItemClick and then
 * closes the menu.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.PointerMatcher
import androidx.compose.foundation.background
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.onClick
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CursorDropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.PointerButton
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.onPointerEvent
import androidx.compose.ui.unit.dp

/**
 * The content slot is drawn inside padded boxes, and selected changes the shape, background and
 * left bar. Because the long-click lambda passed on is never null, a long press with onLongClick
 * null runs nothing instead of onClick.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
fun ListItem(
    content: @Composable () -> Unit,
    selected:Boolean,
    items: List<Any> = emptyList(),
    onItemClick: ((Any) -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
    onClick: () -> Unit,
){
    // Starts false and survives recomposition. Right-click and the icon button set it true, and
    // menu dismissal or choosing an item sets it false.
    val expanded = remember { mutableStateOf(false) }
    // True from a pointer Enter until the matching Exit, and it decides whether the menu button is
    // shown.
    val isHovered = remember {
        mutableStateOf(false)
    }
    // Remembered so the same instance persists across recompositions and ongoing press state is
    // not lost.
    val interactionSource = remember { MutableInteractionSource() }

    // Both click handlers share one interaction source, so the ripple drawn by indication responds
    // to presses from either mouse button.
    Card(
        modifier = Modifier
            .padding(horizontal = 25.dp, vertical = 3.dp)
            .height(IntrinsicSize.Min)
            .onClick(
                interactionSource = interactionSource,
                matcher = PointerMatcher.mouse(PointerButton.Secondary),
            ) {
                // Right-click only sets the flag; the menu is composed only when items is
                // non-empty, so with no items nothing opens.
                expanded.setFlag(true)
            }

            .indication(interactionSource, ripple(color = MaterialTheme.colors.primary))
            .onClick(
                interactionSource = interactionSource,
                matcher = PointerMatcher.mouse(PointerButton.Primary),
                onLongClick = {onLongClick?.invoke()},
                onClick = onClick
            )

            .onPointerEvent(
                PointerEventType.Enter,
                onEvent = { isHovered.setFlag(true) },
            )

            .onPointerEvent(
                PointerEventType.Exit,
                onEvent = { isHovered.setFlag(false) },
            ),
        backgroundColor = surfaceColor,
        elevation = 0.dp,
        shape = if(selected) RoundedCornerShape(topEnd = 8.dp, bottomEnd = 8.dp) else RoundedCornerShape(8.dp),

        ) {
        // When selected, the gradient covers the whole row. The card's shape then has square left
        // corners so the bar sits flush with the edge.
        Row(
            modifier = if(selected)
                Modifier.background(Brush.horizontalGradient(listOf(Color(0x1A0075FF), Color(0x000075FF))))
            else Modifier,
            verticalAlignment = Alignment.Top
        ){
            // Both branches take 5 dp, so the content does not shift sideways when selection
            // toggles. The bar's fillMaxHeight works because the card measures at
            // IntrinsicSize.Min, which bounds the row height to its content.
            if(selected)
            Box(
                modifier = Modifier
                    .width(5.dp)
                    .fillMaxHeight()
                    .clip(RectangleShape)
                    .background(MaterialTheme.colors.primary))
            else
                Spacer(modifier = Modifier.width(5.dp))

            // Holds both the content row and the dropdown menu, so the menu is composed inside the
            // same padded area.
            Box(modifier = Modifier
                .padding(horizontal = 14.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Short content still gives a row at least 56 dp tall, while taller content grows
                // the row beyond that.
                Row (
                    modifier = Modifier.defaultMinSize(minHeight = 56.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) takes the remaining width, pushing the menu button to the end of
                    // the row.
                    Box(modifier = Modifier.weight(1f).padding(vertical = 8.dp)
                        .align(Alignment.CenterVertically), contentAlignment = Alignment.TopStart){
                        content()
                    }
                    // With an empty items list the button never appears, even on hover.
                    if(items.isNotEmpty()){
                        // The button stays visible while the menu is open, so it does not
                        // disappear when the pointer leaves the card for the menu.
                        if(isHovered.value || expanded.readFlag()){
                            // Separates the content from the button and exists only while the
                            // button is shown.
                            Spacer(modifier = Modifier.width(12.dp))
                            Box(contentAlignment = Alignment.TopStart){
                                // Clicking while the menu is already open writes true again, so
                                // the menu stays open.
                                IconButton(modifier = Modifier.size(24.dp),
                                    onClick = { expanded.setFlag(true) }){
                                    MenuIcon()
                                }
                            }
                        }
                    }
                }

                // Reads expanded through readFlag, so opening or closing the menu recomposes this
                // part.
                if(items.isNotEmpty())
                    // CursorDropdownMenu opens at the pointer position, whether it was opened by
                    // right-click or by the icon button.
                    CursorDropdownMenu(expanded = expanded.readFlag(), onDismissRequest = { expanded.setFlag(false) } ) {
                        // Rows appear in list order. Duplicate entries give separate rows, and
                        // each row passes its own element to onItemClick.
                        items.forEach { item ->
                            DropdownMenuItem(onClick = {
                                onItemClick?.invoke(item)
                                expanded.setFlag(false)
                            }) {
                                // Rows show toString(), but onItemClick receives the original
                                // object.
                                Text(item.toString())
                            }
                        }
                    }
            }

        }
    }

}

/**
 * Every state change in ListItem goes through this setter, and the write makes composables that
 * read the flag recompose.
 */
fun MutableState<Boolean>.setFlag(flag:Boolean){
    this.value = flag
}

/**
 * Reading the value during composition makes the caller recompose when the flag changes.
 */
fun MutableState<Boolean>.readFlag():Boolean = this.value
