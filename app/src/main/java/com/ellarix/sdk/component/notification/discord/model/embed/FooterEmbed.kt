/*
 * Holds an embed footer's optional text and icon links and writes them by hand as one JSON object
 * with index-named keys.
 */
package com.ellarix.sdk.component.notification.discord.model.embed

import com.google.gson.Gson
import com.google.gson.stream.JsonWriter
import unnamed.KeyNameWriter

data class FooterEmbed (
    @get:JvmName("getText")
    val text: String? = null,

    @get:JvmName("getIconUrl")
    val iconUrl: String? = null,

    @get:JvmName("getProxyIconUrl")
    val proxyIconUrl: String? = null
) {
    // Writes this embed as a JSON object; property names are written by their index.
    fun writeJson(gson: Gson, writer: JsonWriter, keyNameWriter: KeyNameWriter) {
        writer.beginObject()
        keyNameWriter.writeName(writer, 9)
        writer.value(text)
        // Uses the same indices as AuthorEmbed for iconUrl and proxyIconUrl; a null goes to
        // writer.value, which writes null or drops the pair according to the writer's
        // serializeNulls setting.
        keyNameWriter.writeName(writer, 8)
        writer.value(iconUrl)
        keyNameWriter.writeName(writer, 23)
        writer.value(proxyIconUrl)
        writer.endObject()
    }
}
