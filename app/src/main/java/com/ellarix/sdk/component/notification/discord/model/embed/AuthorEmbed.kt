/*
 * Holds an embed author's four optional strings and writes them by hand as one JSON object,
 * through a caller-supplied JsonWriter and a KeyNameWriter that emits each property name from an
 * index.
 */
package com.ellarix.sdk.component.notification.discord.model.embed

import com.google.gson.Gson
import com.google.gson.stream.JsonWriter
import unnamed.KeyNameWriter

data class AuthorEmbed (
    @get:JvmName("getName")
    val name: String? = null,

    @get:JvmName("getUrl")
    val url: String? = null,

    @get:JvmName("getIconUrl")
    val iconUrl: String? = null,

    @get:JvmName("getProxyIconUrl")
    val proxyIconUrl: String? = null
) {
    // Writes this embed as a JSON object; property names are written by their index.
    fun writeJson(gson: Gson, writer: JsonWriter, keyNameWriter: KeyNameWriter) {
        writer.beginObject()
        // Each name call must come before its value, because JsonWriter rejects a value inside an
        // object that has no name.
        keyNameWriter.writeName(writer, 22)
        writer.value(name)
        keyNameWriter.writeName(writer, 18)
        writer.value(url)
        keyNameWriter.writeName(writer, 8)
        writer.value(iconUrl)
        keyNameWriter.writeName(writer, 23)
        writer.value(proxyIconUrl)
        writer.endObject()
    }
}
