/*
 * Holds an embed image's link, proxy link and optional size, and writes them by hand as a JSON
 * object; the strings go straight to the writer, while height and width are written through
 * adapters looked up from the Gson instance.
 */
package com.ellarix.sdk.component.notification.discord.model.embed

import com.google.gson.Gson
import com.google.gson.stream.JsonWriter
import unnamed.KeyNameWriter
import unnamed.TypeAdapterResolver

data class ImageEmbed (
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
        // Int::class.javaObjectType is java.lang.Integer, the boxed type that can hold a null
        // height; the current value is passed along with it to the lookup.
        TypeAdapterResolver.adapterFor(gson, Int::class.javaObjectType, height).write(writer, height)
        keyNameWriter.writeName(writer, 24)
        TypeAdapterResolver.adapterFor(gson, Int::class.javaObjectType, width).write(writer, width)
        writer.endObject()
    }
}
