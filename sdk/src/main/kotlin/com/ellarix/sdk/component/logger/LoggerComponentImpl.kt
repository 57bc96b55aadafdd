package com.ellarix.sdk.component.logger

import com.ellarix.sdk.component.logger.model.LoggingEvent
import com.ellarix.sdk.component.logger.repository.LoggerRepository

/** Logs a script's lines into the program's [LoggerRepository], tagged with the script's name. */
class LoggerComponentImpl(private val scriptName: String, private val repository: LoggerRepository) : LoggerComponent {
    override suspend fun info(message: String) = repository.log(LoggingEvent(scriptName, LoggingEvent.Level.INFO, message))

    override suspend fun error(message: String, throwable: Throwable?) =
        repository.log(LoggingEvent(scriptName, LoggingEvent.Level.ERROR, throwable?.let { "$message: ${it.message}" } ?: message))
}
