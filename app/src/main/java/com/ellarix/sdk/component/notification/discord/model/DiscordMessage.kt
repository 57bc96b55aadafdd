/*
 * Holds an outgoing Discord-style webhook message and writes it as one JSON object through
 * writeTo, in the same pattern as DiscordEmbed.writeTo. Scalars go directly onto the JsonWriter,
 * and the embed list goes through a type adapter from TypeAdapterResolver, so each embed is
 * written by whatever adapter Gson holds for that list.
 */
package com.ellarix.sdk.component.notification.discord.model

import unnamed.DiscordEmbedListToken
import com.google.gson.Gson
import com.google.gson.stream.JsonWriter
import unnamed.KeyNameWriter
import unnamed.TypeAdapterResolver

data class DiscordMessage(
        val username: String? = null,
        val content: String? = null,
        val avatarUrl: String? = null,
        val tts: Boolean? = null,
        val embeds: List<DiscordEmbed>? = null,
        val webhookUrl: String? = null
) {
    // Writes every property as a JSON object; the numbers are indices into the shared field-name table.
    fun writeTo(gson: Gson, writer: JsonWriter, keyNameWriter: KeyNameWriter) {
        writer.beginObject()
        keyNameWriter.writeName(writer, 27)
        writer.value(username)
        keyNameWriter.writeName(writer, 6)
        writer.value(content)
        keyNameWriter.writeName(writer, 15)
        writer.value(avatarUrl)
        keyNameWriter.writeName(writer, 20)
        // tts is a boxed Boolean, so JsonWriter.value(Boolean?) writes null for an unset flag
        // rather than false.
        writer.value(tts)
        if ((this as Any) !== embeds) {
            keyNameWriter.writeName(writer, 26)
            TypeAdapterResolver.adapterFor(gson, DiscordEmbedListToken(), embeds).write(writer, embeds)
        }
        keyNameWriter.writeName(writer, 19)
        writer.value(webhookUrl)
        writer.endObject()
    }
}
