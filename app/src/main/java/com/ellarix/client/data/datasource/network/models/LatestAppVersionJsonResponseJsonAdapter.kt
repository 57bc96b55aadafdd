/*
 * Converts LatestAppVersionJsonResponse to and from JSON with Moshi, using one shared String
 * adapter for all three fields. Reading matches each key against a fixed option table and rejects
 * null values. It then checks that every key appeared before building the object. Writing emits
 * the keys in a fixed order.
 */
package com.ellarix.client.data.datasource.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LatestAppVersionJsonResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LatestAppVersionJsonResponse>() {
  /**
   * The order here sets the indices that selectName returns: 0 for version, 1 for min_version, 2
   * for download_url.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("version", "min_version",
      "download_url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "version")

  override fun toString(): String = "GeneratedJsonAdapter(LatestAppVersionJsonResponse)"

  override fun fromJson(reader: JsonReader): LatestAppVersionJsonResponse {
    var version: String? = null
    var minVersion: String? = null
    var downloadUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and an unknown key (index -1) is skipped
      // along with its value so parsing can continue.
      when (reader.selectName(options)) {
        0 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
            "version", reader)

        1 -> minVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minVersion",
            "min_version", reader)

        2 -> downloadUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("downloadUrl",
            "download_url", reader)

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its variable null, so a body containing only version fails
    // here on min_version.
    return LatestAppVersionJsonResponse(
        version = version ?: throw Util.missingProperty("version", "version", reader),
        minVersion = minVersion ?: throw Util.missingProperty("minVersion", "min_version", reader),
        downloadUrl = downloadUrl ?: throw Util.missingProperty("downloadUrl", "download_url",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: LatestAppVersionJsonResponse?) {
    // Null is rejected rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("version")
    stringAdapter.toJson(writer, value.version)
    writer.name("min_version")
    stringAdapter.toJson(writer, value.minVersion)
    writer.name("download_url")
    stringAdapter.toJson(writer, value.downloadUrl)
    writer.endObject()
  }
}
