/*
 * A web resource error that carries its url, a message and a numeric code.
 */
package com.ellarix.sdk.component.userinteraction

class WebResourceException(val url: String, message: String, val errorCode: Int) : Exception(message)
