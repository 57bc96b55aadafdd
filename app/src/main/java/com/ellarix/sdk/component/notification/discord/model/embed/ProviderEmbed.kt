package com.ellarix.sdk.component.notification.discord.model.embed

import com.google.gson.Gson
import com.google.gson.stream.JsonWriter
import unnamed.KeyNameWriter

data class ProviderEmbed (
    @get:JvmName("getName")
    val name: String? = null,

    @get:JvmName("getUrl")
    val url: String? = null
) {
    // Writes this embed as a JSON object; property names are written by their index.
    fun writeJson(gson: Gson, writer: JsonWriter, keyNameWriter: KeyNameWriter) {
        writer.beginObject()
        // Uses the same indexes as AuthorEmbed's name and url, so both objects get the same key
        // names for them.
        keyNameWriter.writeName(writer, 22)
        writer.value(name)
        keyNameWriter.writeName(writer, 18)
        writer.value(url)
        writer.endObject()
    }
}
