/*
 * A request from a shown page, as it is handed to filters and returned when accepted.
 */
package com.ellarix.sdk.component.userinteraction

data class WebResourceRequest(
    val method: String,
    val headers: Map<String, String>,
    val url: String,
    val postParams: Map<String, String>?,
)
