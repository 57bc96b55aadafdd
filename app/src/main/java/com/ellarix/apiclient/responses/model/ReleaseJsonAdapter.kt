/*
 * Converts Release objects to and from JSON for Moshi by matching the snake_case keys to the data
 * class properties. fromJson streams the object key by key into local variables and builds a
 * Release only after the object is closed. toJson writes the three keys in a fixed order. The
 * per-type adapters are fetched from the Moshi instance once, in the constructor, and reused on
 * every call.
 */
package com.ellarix.apiclient.responses.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReleaseJsonAdapter(moshi: Moshi) : JsonAdapter<Release>() {
    /**
     * The order of this list sets the indexes that selectName returns: version_name is 0,
     * version_code is 1 and release_notes is 2, so reordering it means changing the when branches
     * to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("version_name", "version_code",
            "release_notes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "versionName")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "versionCode")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "releaseNotes")

    /**
     * Capacity 29 is the exact label length: 21 characters for the prefix, 7 for Release and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Release").append(')')
    }

    override fun fromJson(reader: JsonReader): Release {
        var versionName: String? = null
        var versionCode: Long? = null
        var releaseNotes: String? = null
        reader.beginObject()
        // If a key repeats in the input, it is read again and the later value replaces the earlier
        // one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            0 -> versionName = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("versionName", "version_name", reader)
            1 -> versionCode = longAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("versionCode", "version_code", reader)
            // An absent release_notes and an explicit null both leave releaseNotes null.
            2 -> releaseNotes = nullableStringAdapter.fromJson(reader)
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
            }
        }
        reader.endObject()
        // Required properties are checked only after the whole object has been consumed, so a
        // missing version_name or version_code raises an error that names both the property and
        // its JSON key.
        return Release(
            versionName = versionName ?: throw
                    Util.missingProperty("versionName", "version_name", reader),
            versionCode = versionCode ?: throw
                    Util.missingProperty("versionCode", "version_code", reader),
            releaseNotes = releaseNotes
        )
    }

    override fun toJson(writer: JsonWriter, value: Release?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version_name")
        stringAdapter.toJson(writer, value.versionName)
        writer.name("version_code")
        longAdapter.toJson(writer, value.versionCode)
        writer.name("release_notes")
        nullableStringAdapter.toJson(writer, value.releaseNotes)
        writer.endObject()
    }
}
