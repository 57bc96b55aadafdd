/*
 * Shows the tray icon, starts the presence updater, and opens the maximized main window, taking
 * each collaborator from Koin's global context.
 */
package unnamed

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.ApplicationScope
import androidx.compose.ui.window.Tray
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.rememberWindowState
import androidx.compose.ui.window.WindowPlacement
import org.koin.compose.KoinContext
import org.koin.java.KoinJavaComponent

/**
 * The main window: MainScreen in the dark theme and the application's Koin context, with the tray
 * icon that shows desktop notifications. Closing it calls onCloseRequest.
 */
@Composable
fun ApplicationScope.MainWindow(onCloseRequest: () -> Unit) {
    // The tray shows the TrayState owned by the MessageSender that Koin returns, so notifications
    // go through that same sender.
    Tray(icon = painterResource("application.svg"), state = KoinJavaComponent.get<MessageSender>(MessageSender::class.java).trayState)
    // Keyed on Unit, so start runs once when this first enters composition and not again on
    // recomposition.
    LaunchedEffect(Unit) { KoinJavaComponent.get<DiscordPresenceUpdater>(DiscordPresenceUpdater::class.java).start() }
    // The 1440 by 900 dp size applies only once the window leaves maximized placement.
    Window(
        onCloseRequest = onCloseRequest,
        state = rememberWindowState(placement = WindowPlacement.Maximized, width = 1440.dp, height = 900.dp),
        title = KoinJavaComponent.get<AppConfig>(AppConfig::class.java).appName(),
        icon = painterResource("application.svg"),
    ) {
        MaterialTheme(colors = darkColors, typography = AppTypography.typography()) { KoinContext { MainScreen() } }
    }
}
