/*
 * Renders a sync button and a loading indicator that both react to an AuthState value.
 * SyncIconButton picks one of three looks: an error icon with a tooltip holding the error message,
 * a sync icon that rotates while loading, or a done icon shown for one second during a blinking
 * spin. LoadingIndicator shows either a small progress spinner or a line of text supplied by the
 * caller. Callers pass the state in and handle clicks through onClick.
 */
package unnamed

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.TooltipArea
import androidx.compose.foundation.TooltipPlacement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SyncIconButton(authState: AuthState, onClick: () -> Unit) {
    // Remembered outside the branches, so the flag lasts across recompositions and state changes;
    // only the one-second effect below sets it.
    val showDone = remember { mutableStateOf(false) }
    // Clicks are blocked only while Loading, so the Error and Spinning states can still be
    // clicked.
    val enabled = authState != AuthState.Loading
    IconButton(onClick = { onClick() }, enabled = enabled) {
        if (authState is AuthState.Error) {
            // The tooltip appears with no delay at the cursor, shifted 24 dp left and aligned
            // bottom-end.
            TooltipArea(
                tooltip = {
                    Surface(
                        modifier = Modifier.shadow(4.dp),
                        shape = RoundedCornerShape(4.dp)
                    ) {
                        Text(
                            text = authState.message,
                            modifier = Modifier.padding(10.dp)
                        )
                    }
                },
                delayMillis = 0,
                tooltipPlacement = TooltipPlacement.CursorPoint(
                    offset = DpOffset(Dp(-24f), Dp(0f)),
                    alignment = Alignment.BottomEnd
                )
            ) {
                Icon(
                    painter = painterResource("icons/ic_material_error.svg"),
                    contentDescription = null,
                    tint = MaterialTheme.colors.error
                )
            }
        } else {
            val infiniteTransition = rememberInfiniteTransition()
            // One full turn (0 to 360 degrees) per 1000 ms with linear easing, repeated forever;
            // the angle reaches the icon only in the Loading state.
            val rotateAnimation = infiniteTransition.animateFloat(
                initialValue = 0f,
                targetValue = 360f,
                animationSpec = infiniteRepeatable(
                    animation = tween(1000, easing = LinearEasing)
                )
            )
            // Show the "done" icon for one second
            if (authState is AuthState.Spinning && authState.blinking) {
                // Keyed on Unit, so it starts once when this block enters composition and does not
                // restart while blinking stays true; it runs again only after the condition turns
                // false and then true.
                LaunchedEffect(Unit) {
                    showDone.value = true
                    delay(1000)
                    showDone.value = false
                }
            }
            Icon(
                painter = painterResource(if (showDone.value) "icons/ic_material_done.svg" else "icons/ic_material_sync.svg"),
                contentDescription = "Synchronize",
                modifier = if (authState == AuthState.Loading) Modifier.graphicsLayer { rotationZ = rotateAnimation.value } else Modifier,
                tint = MaterialTheme.colors.onBackground
            )
        }
    }
}

@Composable
fun LoadingIndicator(authState: AuthState, text: String? = null) {
    // Loading always gets the spinner; Spinning gets it only when no text is given. For example,
    // Spinning with text "Synced" shows the text, and Error with null text shows nothing.
    if (authState is AuthState.Loading || (authState is AuthState.Spinning && text == null)) {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            strokeWidth = Dp(2f),
            color = MaterialTheme.colors.onPrimary
        )
    } else if (text != null) {
        Text(text)
    }
}
