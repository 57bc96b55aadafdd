/*
 * Reads and writes a User as a JSON object with the four string fields id, name, email and key,
 * all required. Parsing walks the object's names once, keeping the last value seen for each field,
 * and builds the User only after endObject, so a null or missing field fails with Moshi's
 * JsonDataException.
 */
package com.ellarix.apiclient.responses.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserJsonAdapter(moshi: Moshi) : JsonAdapter<User>() {
    /**
     * The option order fixes the indexes matched in fromJson: id is 0, name 1, email 2, key 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "email", "key")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * 26 is the exact length of "GeneratedJsonAdapter(User)".
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("User").append(')')
    }

    override fun fromJson(reader: JsonReader): User {
        var id: String? = null
        var name: String? = null
        var email: String? = null
        var key: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
            1 -> name = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("name", "name", reader)
            2 -> email = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("email", "email", reader)
            3 -> key = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("key", "key", reader)
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
            }
        }
        reader.endObject()
        // The missing-field checks run in this order, so an object holding only id and name
        // reports email, the first absent field.
        return User(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            email = email ?: throw Util.missingProperty("email", "email", reader),
            key = key ?: throw Util.missingProperty("key", "key", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: User?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in the order id, name, email, key, whatever order they were read
        // in.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.endObject()
    }
}
