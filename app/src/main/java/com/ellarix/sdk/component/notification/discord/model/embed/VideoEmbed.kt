package com.ellarix.sdk.component.notification.discord.model.embed

import com.google.gson.Gson
import com.google.gson.stream.JsonWriter
import unnamed.KeyNameWriter

data class VideoEmbed(val url: String? = null, val proxyUrl: String? = null, val height: Int? = null, val width: Int? = null) {
    // Same fields and keys as ImageEmbed, so it is written as one.
    fun writeJson(gson: Gson, writer: JsonWriter, keyNameWriter: KeyNameWriter) =
        ImageEmbed(url, proxyUrl, height, width).writeJson(gson, writer, keyNameWriter)
}
