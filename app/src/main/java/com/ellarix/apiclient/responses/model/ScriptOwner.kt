/*
 * Carries only an owner's name, taken from the JSON key name.
 */
package com.ellarix.apiclient.responses.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScriptOwner(
    val name: String
)
