/*
 * Runs DiscordNotifierImpl against an HTTP server in the same process, on a free loopback port,
 * that pushes each request's path and body into a queue the tests poll. Each test builds a
 * notifier from fixed preferences for the webhook switch and the saved URL, sends one message, and
 * checks what arrived. The three cases are the JSON of a message with an embed, which of two URLs
 * is used, and that nothing arrives when the switch is off.
 */
package unnamed.discord

import DiscordNotifierImpl
import DiscordRpcInitializer
import DiscordRpcManager
import DiscordWebhookClient
import com.ellarix.sdk.component.notification.discord.model.DiscordEmbed
import com.ellarix.sdk.component.notification.discord.model.DiscordMessage
import com.ellarix.sdk.component.notification.discord.model.embed.FieldEmbed
import com.ellarix.sdk.component.notification.discord.model.embed.ImageEmbed
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import unnamed.PreferenceKey

class DiscordWebhookTest {
    private val bodies = LinkedBlockingQueue<String>()
    /**
     * Port 0 lets the system choose a free port, which url reads back from the server address. The
     * handler answers 204 with no body (-1) and closes the exchange so the client's call can
     * finish.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            bodies += "${exchange.requestURI} ${exchange.requestBody.readBytes().decodeToString()}"
            exchange.sendResponseHeaders(204, -1)
            exchange.close()
        }
        start()
    }
    private val url = "http://127.0.0.1:${server.address.port}/api/webhooks"

    private fun notifier(webhookEnabled: Boolean, savedUrl: String) = DiscordNotifierImpl(
        preferences(PreferenceKey.DiscordWebhookEnabled to webhookEnabled, PreferenceKey.DiscordWebhookUrl to savedUrl),
        DiscordRpcManager(DiscordRpcInitializer("")), DiscordWebhookClient(OkHttpClient())
    )

    /**
     * Each test instance starts its own server in its field initializer, so every server is
     * stopped after its test with no grace delay.
     */
    @AfterTest
    fun stop() = server.stop(0)

    @Test
    fun `a message is posted as JSON with its embeds to the saved URL`() = runBlocking {
        val embed = DiscordEmbed().copy(title = "Task", image = ImageEmbed("https://i", height = 2), fields = listOf(FieldEmbed("a", "b", true)))
        notifier(true, "$url/saved").sendMessage(DiscordMessage(username = "bot", content = "done", tts = false, embeds = listOf(embed)))
        // The expected body has no keys for embed properties left at their DiscordEmbed()
        // defaults, so the encoder has to leave them out, and the path shows the saved URL was
        // used.
        assertEquals(
            """/api/webhooks/saved {"username":"bot","content":"done","tts":false,"embeds":[{"title":"Task","image":{"url":"https://i","height":2},""" +
                """"fields":[{"name":"a","value":"b","inline":true}]}]}""",
            bodies.poll(5, SECONDS)
        )
    }

    @Test
    fun `the message's own URL wins over the saved one`() = runBlocking {
        notifier(true, "$url/saved").sendMessage(DiscordMessage(content = "x", webhookUrl = "$url/own"))
        // Only the part before the first space, the request path, is compared: the message's own
        // webhookUrl sends to /own although /saved is stored.
        assertEquals("/api/webhooks/own", bodies.poll(5, SECONDS)?.substringBefore(' '))
    }

    @Test
    fun `nothing is sent while the webhook switch is off`() = runBlocking {
        notifier(false, "$url/saved").sendMessage(DiscordMessage(content = "x", webhookUrl = "$url/own"))
        // A null after one second of polling is how the absence of a request is shown, even though
        // the message carries its own URL.
        assertNull(bodies.poll(1, SECONDS))
    }
}
