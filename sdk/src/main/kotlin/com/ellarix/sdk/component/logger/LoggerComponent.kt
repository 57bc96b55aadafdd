/*
 * A script's log output at two levels; error may also take a throwable.
 */
package com.ellarix.sdk.component.logger

interface LoggerComponent {
    suspend fun info(message: String)
    suspend fun error(message: String, throwable: Throwable? = null)
}
