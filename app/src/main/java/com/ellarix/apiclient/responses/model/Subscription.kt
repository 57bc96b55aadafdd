/*
 * Pairs a subscription id with the full Script it refers to.
 */
package com.ellarix.apiclient.responses.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Subscription(
    val id: String,
    val script: Script
)
