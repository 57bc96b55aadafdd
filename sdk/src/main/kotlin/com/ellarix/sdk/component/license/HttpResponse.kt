/*
 * A licence check's reply, with status, headers and body, released through close.
 */
package com.ellarix.sdk.component.license

import java.io.Closeable

interface HttpResponse : Closeable {
    val isSuccessful: Boolean
    val code: Int
    fun header(name: String, default: String? = null): String?
    fun body(): ByteArray?
}
