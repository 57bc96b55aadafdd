/*
 * Describes a manifest read from JSON with snake_case keys; child_scripts may be missing or null,
 * and the property then holds null.
 */
package com.ellarix.client.data.datasource.filesystem.reader.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ManifestJson(
    @Json(name = "package_name")
    val packageName: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "version_code")
    val versionCode: Long,
    @Json(name = "script")
    val scriptPackageClass: String,
    @Json(name = "child_scripts")
    val childScriptPackageClasses: List<String>? = null
)
