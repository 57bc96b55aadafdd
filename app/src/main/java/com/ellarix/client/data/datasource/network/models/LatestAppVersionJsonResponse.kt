/*
 * Holds the three string fields of the latest-version response, mapped from snake_case JSON keys
 * by Moshi.
 */
package com.ellarix.client.data.datasource.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatestAppVersionJsonResponse(
    val version: String,
    @Json(name = "min_version") val minVersion: String,
    @Json(name = "download_url") val downloadUrl: String
)
