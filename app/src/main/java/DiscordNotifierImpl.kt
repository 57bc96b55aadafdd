import com.ellarix.sdk.component.notification.discord.model.DiscordMessage

import kotlinx.coroutines.flow.first

import org.slf4j.Logger
import org.slf4j.LoggerFactory
import unnamed.PreferenceKey

/**
 * Dispatches rich presence updates and sends Discord webhook messages.
 */
class DiscordNotifierImpl(private val preferences: PreferenceReader, private val rpcManager: DiscordRpcManager, private val webhookSender: DiscordWebhookClient) : DiscordNotifier {

    private val logger: Logger = LoggerFactory.getLogger(DiscordNotifierImpl::class.java)

    /**
     * Start the associated rpc manager.
     */
    override fun start() {
        rpcManager.start()
    }

    /**
     * Stop the associated rpc manager.
     */
    override fun stop() {
        rpcManager.stop()
    }

    /**
     * Dispatch a discord event to the rpc.
     */
    override suspend fun dispatch(event: DiscordPresence) {
        // Only the first emitted value decides. first() suspends until a value arrives and throws
        // if the flow completes empty.
        if (preferences.observe(PreferenceKey.DiscordActivityStatusEnabled).first()) {
            rpcManager.updatePresence(event)
        }
    }

    /**
     * Sends the discord message to the webhook.
     */
    override suspend fun sendMessage(message: DiscordMessage) {
        if (!preferences.observe(PreferenceKey.DiscordWebhookEnabled).first()) return
        // A URL on the message wins. The flow's first value is used only when that URL is null or
        // empty.
        var webhookUrl = message.webhookUrl
        if (webhookUrl.isNullOrEmpty()) {
            webhookUrl = preferences.observe(PreferenceKey.DiscordWebhookUrl).first()
        }
        // Checked again because the fallback value may also be null or empty.
        if (webhookUrl.isNullOrEmpty()) {
            logger.warn("Not sending discord message because webhook url couldn't be determined.")
            return
        }
        webhookSender.send(webhookUrl, message)
    }
}
