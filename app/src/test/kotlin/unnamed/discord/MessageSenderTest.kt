/*
 * Checks that MessageSender emits a Notification on its tray state's flow only when the
 * desktop-notifications preference is true, running the same send once for each switch value.
 */
package unnamed.discord

import androidx.compose.ui.window.Notification
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.MessageSender
import unnamed.PreferenceKey

class MessageSenderTest {
    @Test
    fun `a desktop notification is shown only while the switch is on`() = runBlocking {
        for (enabled in listOf(true, false)) {
            val sender = MessageSender(preferences(PreferenceKey.DesktopNotificationsEnabled to enabled))
            // With Unconfined the collector starts at once and is already waiting on the flow
            // before send runs. After 500 ms with no emission it gives null, which is the expected
            // result when the switch is off.
            val shown = async(Dispatchers.Unconfined) { withTimeoutOrNull(500) { sender.trayState.notificationFlow.first() } }
            sender.send("Task", "done")
            assertEquals(if (enabled) Notification("Task", "done") else null, shown.await())
        }
    }
}
