/*
 * Holds a user's id, name, email and key as required strings.
 */
package com.ellarix.apiclient.responses.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class User(
    val id: String,
    val name: String,
    val email: String,
    val key: String
)
