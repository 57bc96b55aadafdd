package com.ellarix.sdk.component.notification.discord.model.embed

import com.google.gson.Gson
import com.google.gson.stream.JsonWriter
import unnamed.KeyNameWriter
import unnamed.TypeAdapterResolver

data class VideoEmbed(val url: String? = null, val proxyUrl: String? = null, val height: Int? = null, val width: Int? = null) {
    // Same keys as ImageEmbed: url 18, proxyUrl 17, height 12, width 24.
    fun writeJson(gson: Gson, writer: JsonWriter, keyNameWriter: KeyNameWriter) {
        writer.beginObject()
        keyNameWriter.writeName(writer, 18)
        writer.value(url)
        keyNameWriter.writeName(writer, 17)
        writer.value(proxyUrl)
        keyNameWriter.writeName(writer, 12)
        TypeAdapterResolver.adapterFor(gson, Int::class.javaObjectType, height).write(writer, height)
        keyNameWriter.writeName(writer, 24)
        TypeAdapterResolver.adapterFor(gson, Int::class.javaObjectType, width).write(writer, width)
        writer.endObject()
    }
}
