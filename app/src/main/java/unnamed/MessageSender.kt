package unnamed

import PreferenceReader
import androidx.compose.ui.window.Notification
import androidx.compose.ui.window.TrayState
import kotlinx.coroutines.flow.first

/**
 * Shows a desktop notification through the tray icon (trayState) while desktop notifications are
 * switched on.
 */
class MessageSender(private val preferences: PreferenceReader) {

    val trayState = TrayState()

    suspend fun send(title: String, message: String) {
        if (preferences.observe(PreferenceKey.DesktopNotificationsEnabled).first()) {
            trayState.sendNotification(Notification(title, message))
        }
    }
}
