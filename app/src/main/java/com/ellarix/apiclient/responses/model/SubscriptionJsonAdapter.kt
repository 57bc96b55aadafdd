/*
 * Converts Subscription to and from JSON, with the nested script object delegated to the Script
 * adapter. fromJson collects id and script in any order, skips unknown keys, and builds the
 * Subscription once the object ends. Both properties are required, so a null value or an absent
 * key makes parsing fail.
 */
package com.ellarix.apiclient.responses.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubscriptionJsonAdapter(moshi: Moshi) : JsonAdapter<Subscription>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "script")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * Parsing a subscription therefore runs the full Script parsing rules, including its
     * required-field checks, on the nested object.
     */
    private val scriptAdapter: JsonAdapter<Script> = moshi.adapter(Script::class.java, emptySet(),
            "script")

    /**
     * Capacity 34 is 21 prefix characters, 12 for Subscription and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("Subscription").append(')')
    }

    override fun fromJson(reader: JsonReader): Subscription {
        var id: String? = null
        var script: Script? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
            // "script": null is rejected here, while a missing script key is caught after the
            // loop.
            1 -> script = scriptAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("script", "script", reader)
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
            }
        }
        reader.endObject()
        // For example, {"id":"s1"} ends the loop with script still null and fails with a
        // missing-property error for script.
        return Subscription(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            script = script ?: throw Util.missingProperty("script", "script", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Subscription?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("script")
        scriptAdapter.toJson(writer, value.script)
        writer.endObject()
    }
}
