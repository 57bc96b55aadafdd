/*
 * Sends each notification to two channels in turn, suspending on each send: the title and message
 * go to messageSender, then the notification's separate discordMessage goes to the Discord client.
 */
package unnamed

import DiscordNotifierImpl
import androidx.compose.runtime.internal.StabilityInferred
import com.ellarix.sdk.component.notification.Notification
import com.ellarix.sdk.component.notification.NotificationComponent

@StabilityInferred(parameters = 0)
class NotificationSender(
    private val messageSender: MessageSender,
    private val discordClient: DiscordNotifierImpl,
) : NotificationComponent {

    /**
     * Sends through messageSender first. If that throws, the Discord message is never sent.
     */
    override suspend fun sendNotification(notification: Notification) {
        messageSender.send(notification.title, notification.message)
        // Runs only after messageSender.send has returned, so if this call throws, the first
        // message has already gone out.
        discordClient.sendMessage(notification.discordMessage)
    }
}
