/*
 * Serializes a DiscordMessage to JSON with Gson and posts it to the given webhook URL through
 * OkHttp, suspending until the answer arrives; any non-success status ends in an IOException.
 */
import com.ellarix.sdk.component.notification.discord.model.DiscordMessage
import com.google.gson.GsonBuilder
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.DiscordEmbedTypeFactory
import unnamed.awaitResponse

/**
 * Posts a message as JSON to a Discord webhook; the Gson adapters of DiscordEmbedTypeFactory write the body.
 */
class DiscordWebhookClient(private val httpClient: OkHttpClient) {

    private val gson = GsonBuilder().registerTypeAdapterFactory(DiscordEmbedTypeFactory()).create()

    suspend fun send(url: String, message: DiscordMessage) {
        val request = Request.Builder().url(url).post(gson.toJson(message).toRequestBody("application/json".toMediaType())).build()
        // use closes the response even when the status check throws; a 404 answer, for example,
        // raises "Discord webhook answered 404".
        httpClient.awaitResponse(request).use { response ->
            if (!response.isSuccessful) throw IOException("Discord webhook answered ${response.code}")
        }
    }
}
