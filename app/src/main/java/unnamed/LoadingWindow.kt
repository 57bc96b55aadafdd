package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.FrameWindowScope
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.WindowState

/**
 * A window without a close action: it goes when its caller stops showing it. The message is its
 * title.
 */
@Composable
fun LoadingWindow(
    state: WindowState,
    message: String,
    undecorated: Boolean,
    isTopMost: Boolean,
    body: @Composable (FrameWindowScope) -> Unit,
) = Window(
    onCloseRequest = {},
    state = state,
    title = message,
    icon = painterResource("application.svg"),
    undecorated = undecorated,
    alwaysOnTop = isTopMost,
) { body(this) }
