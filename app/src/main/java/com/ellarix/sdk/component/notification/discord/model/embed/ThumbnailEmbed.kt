/*
 * Holds an embed thumbnail's link, proxy link and optional size, and writes them by hand as a JSON
 * object with the same indices and order as ImageEmbed.
 */
package com.ellarix.sdk.component.notification.discord.model.embed

import com.google.gson.Gson
import com.google.gson.stream.JsonWriter
import unnamed.KeyNameWriter
import unnamed.TypeAdapterResolver

data class ThumbnailEmbed (
    @get:JvmName("getUrl")
    val url: String? = null,

    @get:JvmName("getProxyUrl")
    val proxyUrl: String? = null,

    @get:JvmName("getHeight")
    val height: Int? = null,

    @get:JvmName("getWidth")
    val width: Int? = null
) {
    // Writes this embed as a JSON object; property names are written by their index.
    fun writeJson(gson: Gson, writer: JsonWriter, keyNameWriter: KeyNameWriter) {
        writer.beginObject()
        keyNameWriter.writeName(writer, 18)
        writer.value(url)
        keyNameWriter.writeName(writer, 17)
        writer.value(proxyUrl)
        keyNameWriter.writeName(writer, 12)
        // Height and width are nullable Ints, so instead of going through writer.value they are
        // written by an adapter looked up for the boxed Integer class from the gson instance and
        // the value.
        TypeAdapterResolver.adapterFor(gson, Int::class.javaObjectType, height).write(writer, height)
        keyNameWriter.writeName(writer, 24)
        TypeAdapterResolver.adapterFor(gson, Int::class.javaObjectType, width).write(writer, width)
        writer.endObject()
    }
}
