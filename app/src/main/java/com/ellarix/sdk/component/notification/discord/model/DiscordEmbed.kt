/*
 * Holds one Discord-style embed as nullable properties and writes it to JSON by hand through
 * writeTo. Scalar properties go straight to the Gson JsonWriter, each after a name chosen by index
 * through the KeyNameWriter. The nested embed objects and the field list are handed to type
 * adapters that TypeAdapterResolver obtains from the Gson instance passed in. writeTo opens and
 * closes the object itself, so the caller passes a writer at a point where a value may start, and
 * every name written in between is followed by its value.
 */
package com.ellarix.sdk.component.notification.discord.model

import com.ellarix.sdk.component.notification.discord.model.embed.AuthorEmbed
import com.ellarix.sdk.component.notification.discord.model.embed.FieldEmbed
import com.ellarix.sdk.component.notification.discord.model.embed.FooterEmbed
import com.ellarix.sdk.component.notification.discord.model.embed.ImageEmbed
import com.ellarix.sdk.component.notification.discord.model.embed.ProviderEmbed
import com.ellarix.sdk.component.notification.discord.model.embed.ThumbnailEmbed
import com.ellarix.sdk.component.notification.discord.model.embed.VideoEmbed

import unnamed.FieldEmbedListToken
import com.google.gson.Gson
import com.google.gson.stream.JsonWriter
import unnamed.KeyNameWriter
import unnamed.TypeAdapterResolver

data class DiscordEmbed(
        val title: String?,
        val type: String?,
        val description: String?,
        val url: String?,
        val timestamp: String?,
        val color: String?,
        val footer: FooterEmbed?,
        val image: ImageEmbed?,
        val thumbnail: ThumbnailEmbed?,
        val video: VideoEmbed?,
        val provider: ProviderEmbed?,
        val author: AuthorEmbed?,
        val fields: List<FieldEmbed>?
) {
    /**
     * Gives a no-argument way to build an embed whose thirteen properties are all null.
     */
    constructor() : this(null, null, null, null, null, null, null, null, null, null, null, null, null)

    // Writes every property as a JSON object; the numbers are indices into the shared field-name table.
    fun writeTo(gson: Gson, writer: JsonWriter, keyNameWriter: KeyNameWriter) {
        writer.beginObject()
        keyNameWriter.writeName(writer, 4)
        // A null title, like any null scalar here, reaches JsonWriter.nullValue, which writes JSON
        // null or, when the writer does not serialize nulls, drops the pending name along with it.
        writer.value(title)
        keyNameWriter.writeName(writer, 5)
        writer.value(type)
        keyNameWriter.writeName(writer, 2)
        writer.value(description)
        keyNameWriter.writeName(writer, 18)
        writer.value(url)
        keyNameWriter.writeName(writer, 11)
        writer.value(timestamp)
        keyNameWriter.writeName(writer, 0)
        writer.value(color)
        keyNameWriter.writeName(writer, 1)
        // Nested objects are written by the adapter Gson resolves for their class, not by
        // their own writeTo.
        TypeAdapterResolver.adapterFor(gson, FooterEmbed::class.java, footer).write(writer, footer)
        keyNameWriter.writeName(writer, 13)
        TypeAdapterResolver.adapterFor(gson, ImageEmbed::class.java, image).write(writer, image)
        keyNameWriter.writeName(writer, 14)
        TypeAdapterResolver.adapterFor(gson, ThumbnailEmbed::class.java, thumbnail).write(writer, thumbnail)
        keyNameWriter.writeName(writer, 3)
        TypeAdapterResolver.adapterFor(gson, VideoEmbed::class.java, video).write(writer, video)
        keyNameWriter.writeName(writer, 7)
        TypeAdapterResolver.adapterFor(gson, ProviderEmbed::class.java, provider).write(writer, provider)
        keyNameWriter.writeName(writer, 16)
        TypeAdapterResolver.adapterFor(gson, AuthorEmbed::class.java, author).write(writer, author)
        if ((this as Any) !== fields) {
            keyNameWriter.writeName(writer, 25)
            // The list is resolved through a FieldEmbedListToken instance rather than a Class
            // literal, as the nested objects above are.
            TypeAdapterResolver.adapterFor(gson, FieldEmbedListToken(), fields).write(writer, fields)
        }
        // This must pair with beginObject above; JsonWriter throws IllegalStateException if a name
        // was written without a value after it.
        writer.endObject()
    }
}
