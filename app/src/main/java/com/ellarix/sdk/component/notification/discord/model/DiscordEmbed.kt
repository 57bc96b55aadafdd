package com.ellarix.sdk.component.notification.discord.model

import com.ellarix.sdk.component.notification.discord.model.embed.AuthorEmbed
import com.ellarix.sdk.component.notification.discord.model.embed.FieldEmbed
import com.ellarix.sdk.component.notification.discord.model.embed.FooterEmbed
import com.ellarix.sdk.component.notification.discord.model.embed.ImageEmbed
import com.ellarix.sdk.component.notification.discord.model.embed.ProviderEmbed
import com.ellarix.sdk.component.notification.discord.model.embed.ThumbnailEmbed
import com.ellarix.sdk.component.notification.discord.model.embed.VideoEmbed

import unnamed.FieldEmbedListToken
import com.google.gson.Gson as JsonContext
import com.google.gson.stream.JsonWriter as JsonOutput
import unnamed.KeyNameWriter
import unnamed.TypeAdapterResolver

/**
 * Every part is nullable, so an embed may carry any subset of text, nested objects and fields.
 */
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
     * Gives a no-argument constructor with every property null, since the primary one has no
     * defaults.
     */
    constructor() : this(null, null, null, null, null, null, null, null, null, null, null, null, null)

    // Writes every property as a JSON object; the numbers are indices into the shared field-name table.
    fun writeTo(context: JsonContext, writer: JsonOutput, names: KeyNameWriter) {
        writer.beginObject()
        // Keys come from the shared table by index: 4 names title here, so changing an index
        // renames the output key.
        names.writeName(writer, 4)
        writer.value(title)
        names.writeName(writer, 5)
        writer.value(type)
        names.writeName(writer, 2)
        writer.value(description)
        names.writeName(writer, 18)
        writer.value(url)
        names.writeName(writer, 11)
        writer.value(timestamp)
        names.writeName(writer, 0)
        writer.value(color)
        names.writeName(writer, 1)
        // Nested objects are written by the adapter the context resolves for their class, not by
        // their own writeTo.
        TypeAdapterResolver.adapterFor(context, FooterEmbed::class.java, footer).write(writer, footer)
        names.writeName(writer, 13)
        TypeAdapterResolver.adapterFor(context, ImageEmbed::class.java, image).write(writer, image)
        names.writeName(writer, 14)
        TypeAdapterResolver.adapterFor(context, ThumbnailEmbed::class.java, thumbnail).write(writer, thumbnail)
        names.writeName(writer, 3)
        TypeAdapterResolver.adapterFor(context, VideoEmbed::class.java, video).write(writer, video)
        names.writeName(writer, 7)
        TypeAdapterResolver.adapterFor(context, ProviderEmbed::class.java, provider).write(writer, provider)
        names.writeName(writer, 16)
        TypeAdapterResolver.adapterFor(context, AuthorEmbed::class.java, author).write(writer, author)
        if ((this as Any) !== fields) {
            names.writeName(writer, 25)
            // The token keeps the FieldEmbed element type, which a plain class literal for List
            // cannot express.
            TypeAdapterResolver.adapterFor(context, FieldEmbedListToken(), fields).write(writer, fields)
        }
        writer.endObject()
    }
}
