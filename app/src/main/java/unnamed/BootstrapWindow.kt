package unnamed

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.WindowPosition
import androidx.compose.ui.window.rememberWindowState

/**
 * Creates the initial window that is presented to the user. This window contains an initial screen to bootstrap
 * the rest of the application tree.
 *
 * @param[onFinished]
 * Callback that gets called when the bootstrap screen finishes.
 */
@Composable
fun BootstrapWindow(
    onFinished:() -> Unit
) {

    // Defines a loading dialog
    LoadingWindow(
        // window state
        state = rememberWindowState(
            width = 500.dp,
            height = 300.dp,
            position = WindowPosition.Aligned(Alignment.Center)),
        message = "Loading...",
        undecorated = true,
        isTopMost = true,
        // defines the body of the loading dialog
        body = {dialog -> MaterialTheme(
            colors = darkColors,
            typography = AppTypography.typography(),
        ) {
            // The screen sits inside MaterialTheme, so its colors and typography are the dark app
            // theme. Finishing goes straight to onFinished. The dialog value given to body is
            // not passed on.
            BootstrapScreen(onFinished = onFinished)
        }
        }
    )
}
