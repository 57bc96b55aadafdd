/*
 * Draws one task as a Compose row: the task message, the task's configuration view when the row is
 * selected, a rotating spinner while the task runs, a badge, and a circular start or stop button.
 * The constructor fixes the task model, both callbacks and the selected flag, and Content() reads
 * them on each composition. task.isRunning is checked twice, once for the spinner and once to pick
 * which button and callback to show.
 */
package unnamed

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Badge
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * Holds only read-only inputs, so the row changes only when a new instance is built with new
 * values; Content() must be called from a composable scope.
 */
internal class TaskItemRow(
    private val task: TaskUiModel,
    private val onStop: () -> Unit,
    private val onStart: () -> Unit,
    private val selected: Boolean
) {
    @Composable
    fun Content() {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives this column all width the fixed-size items leave over, so a long
            // message is cut rather than pushing the button off the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // One line with ellipsis keeps every row the same height; bold marks the selected
                // row.
                Text(
                    text = task.message,
                    color = Color.White,
                    fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.body1
                )

                // Only the selected row expands with its configuration; the empty Box leaves other
                // rows holding just the message.
                if (selected) {
                    TaskConfigurationView(task)
                } else {
                    Box(Modifier)
                }
            }

            Spacer(modifier = Modifier.width(16.dp))

            // The spinner exists only while running, so its transition leaves composition when the
            // task stops and restarts from 360 when it runs again.
            if (task.isRunning) {
                // Spinner rotating counter-clockwise once per second
                val infiniteTransition = rememberInfiniteTransition()
                // Linear 360 to 0 over 1000 ms: at 250 ms rotation is 270, at 500 ms it is 180.
                val rotation by infiniteTransition.animateFloat(
                    initialValue = 360f,
                    targetValue = 0f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(1000, easing = LinearEasing)
                    )
                )

                // Rotating in graphicsLayer turns the drawn image without changing its 25dp layout
                // size.
                Image(
                    painter = painterResource("icons/ic_activity_indicator.png"),
                    contentDescription = "Activity indicator",
                    modifier = Modifier
                        .size(25.dp).
                        graphicsLayer { rotationZ = rotation },
                    contentScale = ContentScale.Fit
                )
            }

            // This gap is drawn whether or not the spinner is shown.
            Spacer(modifier = Modifier.width(12.dp))
            Badge {
                TaskBadgeContent(task)
            }
            Spacer(modifier = Modifier.width(12.dp))

            // Read once so the border and icon colour always match.
            val secondary = MaterialTheme.colors.secondary
            // A running task gets stop (onStop) and an idle one gets start
            // (onStart). Zero padding lets the icon fit inside the 30dp circle.
            if (task.isRunning) {
                OutlinedButton(
                    onClick = onStop,
                    modifier = Modifier.size(30.dp),
                    shape = CircleShape,
                    border = BorderStroke(2.dp, secondary),
                    contentPadding = PaddingValues(0.dp),
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = secondary),
                    content = TaskIcons.getStopTaskIcon()
                )
            } else {
                OutlinedButton(
                    onClick = onStart,
                    modifier = Modifier.size(30.dp),
                    shape = CircleShape,
                    border = BorderStroke(2.dp, secondary),
                    contentPadding = PaddingValues(0.dp),
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = secondary),
                    content = TaskIcons.getStartTaskIcon()
                )
            }
        }
    }

}
