/*
 * Draws a fixed-width side navigation menu in Compose: an app-icon header, then the given items
 * split into a top group and a bottom group. Each item is drawn in one of two styles according to
 * its isSelected flag. A tap reports the tapped item through onMenuClick. No selection state is
 * kept here, so the caller must pass an updated item list for the highlight to move.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme.colors
import androidx.compose.material.MaterialTheme.typography
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * Top items go in a weighted column that takes all leftover height, so the non-top items sit
 * against the bottom edge, above the 32dp bottom padding. Both filters keep list order, and each
 * item lands in exactly one group. An empty list leaves only the header.
 */
@ExperimentalFoundationApi
@Composable
fun MainMenu(items: List<MenuItem>, onMenuClick: (item: MenuItem) -> Unit) {
    Surface {
        Column(
            modifier = Modifier
                .width(220.dp)
                .fillMaxHeight()
                .background(colors.surface)
                .padding(bottom = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SideMenuHeader()
            // Without weight(1f), both groups would stack directly under the header instead of
            // being split apart.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                items.filter { it.isTop }.forEach { item ->
                    if (item.isSelected)
                        // Each row gets its own lambda that captures its item, so the callback
                        // knows which entry was tapped.
                        MenuSelectedItemRow(item.icon, item.label, { onMenuClick(item) })
                    else
                        MenuSelectableItemRow(item.icon, item.label, { onMenuClick(item) })
                }
            }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                items.filter { !it.isTop }.forEach { item ->
                    if (item.isSelected)
                        MenuSelectedItemRow(item.icon, item.label, { onMenuClick(item) })
                    else
                        MenuSelectableItemRow(item.icon, item.label, { onMenuClick(item) })
                }
            }
        }
    }
}

/**
 * Fixed 105dp header band with the icon centred on both axes.
 */
@Composable
private fun SideMenuHeader() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(105.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            // ContentScale.Fit keeps the image's aspect ratio inside the 70x70dp box.
            Image(
                painterResource("application.svg"), "App Icon", Modifier
                    .width(70.dp)
                    .height(70.dp), contentScale = ContentScale.Fit
            )
        }
    }
}

/**
 * Row style for items that are not selected.
 */
@Composable
private fun MenuSelectableItemRow(icon: String, label: String, onClick: () -> Unit) {
    val rippleEffect = ripple(color = colors.primary)
    // remember keeps the same interaction source across recompositions, so a press that is still
    // in progress is not lost when the row redraws.
    val interactionSource = remember { MutableInteractionSource() }

    Row(
        modifier = Modifier
            .height(55.dp)
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = rippleEffect,
                onClick = onClick
            )
            .padding(horizontal = 32.dp)
            .padding(vertical = 15.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painterResource(icon),
            "App Icon"
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = label,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = typography.body2
        )
    }
}

/**
 * Row style for the selected item: a faint gradient wash, a primary-coloured edge bar, and a
 * primary-tinted icon and bold label.
 */
@Composable
private fun MenuSelectedItemRow(icon: String, label: String, onClick: () -> Unit) {
    val rippleEffect = ripple(color = colors.primary)
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier.height(55.dp)
            .background(
                brush = Brush.horizontalGradient(
                    listOf(
                        Color(0x1A0075FF),
                        Color(0x000075FF)
                    )
                )
            )
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = rippleEffect,
                onClick = onClick
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // This bar fills the row height because the row is fixed at 55dp, giving a 5dp-wide accent
        // strip on the left edge.
        Box(
            modifier = Modifier
                .width(5.dp)
                .fillMaxHeight()
                .clip(shape = RectangleShape)
                .background(colors.primary)
        )

        // The 27dp horizontal padding plus the 5dp bar gives the same 32dp inset as unselected
        // rows, so icons and labels line up whether or not a row is selected.
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .padding(horizontal = 27.dp)
                .padding(vertical = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Tinting the icon with the primary colour marks the selection, together with the bold
            // primary label below.
            Image(
                painterResource(icon),
                "App Icon",
                colorFilter = ColorFilter.tint(color = colors.primary)
            )
            Spacer(modifier = Modifier.width(16.dp))
            Text(
                text = label,
                color = colors.primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = typography.body2.copy(
                    fontWeight = FontWeight.Bold
                )
            )
        }
    }
}
