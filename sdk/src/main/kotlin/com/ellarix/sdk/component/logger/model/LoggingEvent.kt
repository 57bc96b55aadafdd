/*
 * One log line; timestamp defaults to the creation time in epoch milliseconds, and toString prints
 * [LEVEL] name: message.
 */
package com.ellarix.sdk.component.logger.model

data class LoggingEvent(
    val scriptName: String,
    val level: Level,
    val message: String,
    val timestamp: Long = System.currentTimeMillis(),
) {
    enum class Level { INFO, ERROR }

    override fun toString() = "[$level] $scriptName: $message"
}
