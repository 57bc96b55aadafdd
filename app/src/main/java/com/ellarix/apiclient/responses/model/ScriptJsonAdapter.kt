/*
 * Converts Script objects to and from JSON for Moshi. fromJson reads the keys in any order into
 * nullable locals, hands nested release objects to the Release adapter, and builds the Script once
 * the object ends. toJson writes all six keys in a fixed order. All adapters are resolved from the
 * given Moshi when the adapter is constructed, so a type that Moshi cannot supply fails here, not
 * during parsing.
 */
package com.ellarix.apiclient.responses.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class ScriptJsonAdapter(moshi: Moshi) : JsonAdapter<Script>() {
    /**
     * The positions here are the selectName results: public_identifier is 0 and price is 5; the
     * when branches below depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("public_identifier", "title",
            "latest_release", "latest_draft_release", "description_short", "price")

    /**
     * One String adapter serves all three required strings, publicIdentifier, title and
     * shortDescription; the name passed only labels it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "publicIdentifier")

    /**
     * A single Release adapter decodes both latest_release and latest_draft_release.
     */
    private val nullableReleaseAdapter: JsonAdapter<Release?> = moshi.adapter(Release::class.java,
            emptySet(), "latestRelease")

    /**
     * The price is decoded by whatever BigDecimal adapter the given Moshi supplies.
     */
    private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
            moshi.adapter(BigDecimal::class.java, emptySet(), "price")

    /**
     * Capacity 28 is 21 prefix characters, 6 for Script and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Script").append(')')
    }

    override fun fromJson(reader: JsonReader): Script {
        var publicIdentifier: String? = null
        var title: String? = null
        var latestRelease: Release? = null
        var latestDraftRelease: Release? = null
        var shortDescription: String? = null
        var price: BigDecimal? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            // A JSON null for any required string is rejected at once, with the property and key
            // named, instead of waiting for the missing-property check.
            0 -> publicIdentifier = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("publicIdentifier", "public_identifier", reader)
            1 -> title = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("title", "title", reader)
            // An absent or null release leaves the field null; the draft release in branch 3
            // behaves the same way.
            2 -> latestRelease = nullableReleaseAdapter.fromJson(reader)
            3 -> latestDraftRelease = nullableReleaseAdapter.fromJson(reader)
            4 -> shortDescription = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("shortDescription", "description_short", reader)
            5 -> price = nullableBigDecimalAdapter.fromJson(reader)
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
            }
        }
        reader.endObject()
        // For example, input with only public_identifier and title reaches this point with
        // shortDescription still null and fails with a missing-property error for
        // description_short.
        return Script(
            publicIdentifier = publicIdentifier ?: throw
                    Util.missingProperty("publicIdentifier", "public_identifier", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            latestRelease = latestRelease,
            latestDraftRelease = latestDraftRelease,
            shortDescription = shortDescription ?: throw
                    Util.missingProperty("shortDescription", "description_short", reader),
            price = price
        )
    }

    override fun toJson(writer: JsonWriter, value: Script?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("public_identifier")
        stringAdapter.toJson(writer, value.publicIdentifier)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("latest_release")
        nullableReleaseAdapter.toJson(writer, value.latestRelease)
        writer.name("latest_draft_release")
        nullableReleaseAdapter.toJson(writer, value.latestDraftRelease)
        writer.name("description_short")
        stringAdapter.toJson(writer, value.shortDescription)
        writer.name("price")
        nullableBigDecimalAdapter.toJson(writer, value.price)
        writer.endObject()
    }
}
