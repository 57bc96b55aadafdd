/*
 * Describes a script: its public identifier, title, short description, optional latest and draft
 * releases, and an optional price held as BigDecimal.
 */
package com.ellarix.apiclient.responses.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class Script(
    @Json(name = "public_identifier") val publicIdentifier: String,
    val title: String,
    @Json(name = "latest_release") val latestRelease: Release?,
    @Json(name = "latest_draft_release") val latestDraftRelease: Release?,
    @Json(name = "description_short") val shortDescription: String,
    val price: BigDecimal?
)
