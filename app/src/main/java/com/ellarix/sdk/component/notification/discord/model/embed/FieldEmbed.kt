/*
 * Holds one embed field (a required name, a required value and an inline flag) and writes it by
 * hand as a JSON object in that order.
 */
package com.ellarix.sdk.component.notification.discord.model.embed

import com.google.gson.Gson
import com.google.gson.stream.JsonWriter
import unnamed.KeyNameWriter

data class FieldEmbed (
    @get:JvmName("getName")
    val name: String,

    @get:JvmName("getValue")
    val value: String,

    @get:JvmName("getInline")
    val inline: Boolean
) {
    // Writes this embed as a JSON object; property names are written by their index.
    fun writeJson(gson: Gson, writer: JsonWriter, keyNameWriter: KeyNameWriter) {
        writer.beginObject()
        keyNameWriter.writeName(writer, 22)
        writer.value(name)
        keyNameWriter.writeName(writer, 10)
        writer.value(value)
        keyNameWriter.writeName(writer, 21)
        writer.value(inline)
        writer.endObject()
    }

    /**
     * No primary parameter has a default, so Kotlin makes no no-argument constructor; this one
     * fills in empty strings and false.
     */
    constructor() : this("", "", false)
}
