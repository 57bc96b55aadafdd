/*
 * Holds one release's version name, numeric version code and optional notes, read from snake_case
 * JSON keys.
 */
package com.ellarix.apiclient.responses.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Release(
    @Json(name = "version_name") val versionName: String,
    @Json(name = "version_code") val versionCode: Long,
    @Json(name = "release_notes") val releaseNotes: String?
)
