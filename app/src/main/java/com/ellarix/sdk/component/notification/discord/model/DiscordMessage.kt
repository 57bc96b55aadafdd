package com.ellarix.sdk.component.notification.discord.model

import unnamed.DiscordEmbedListToken
import com.google.gson.Gson as JsonContext
import com.google.gson.stream.JsonWriter as JsonOutput
import unnamed.KeyNameWriter
import unnamed.TypeAdapterResolver

/**
 * Defaults make every argument optional, so a message can be built with only the parts it sets.
 */
data class DiscordMessage(
        val username: String? = null,
        val content: String? = null,
        val avatarUrl: String? = null,
        val tts: Boolean? = null,
        val embeds: List<DiscordEmbed>? = null,
        val webhookUrl: String? = null
) {
    // Writes every property as a JSON object; the numbers are indices into the shared field-name table.
    fun writeTo(context: JsonContext, writer: JsonOutput, names: KeyNameWriter) {
        writer.beginObject()
        names.writeName(writer, 27)
        writer.value(username)
        names.writeName(writer, 6)
        writer.value(content)
        names.writeName(writer, 15)
        writer.value(avatarUrl)
        names.writeName(writer, 20)
        writer.value(tts)
        if ((this as Any) !== embeds) {
            names.writeName(writer, 26)
            // The token keeps the DiscordEmbed element type, which a plain class literal would
            // lose.
            TypeAdapterResolver.adapterFor(context, DiscordEmbedListToken(), embeds).write(writer, embeds)
        }
        // webhookUrl is written into the body too, as the last key.
        names.writeName(writer, 19)
        writer.value(webhookUrl)
        writer.endObject()
    }
}
