package com.ellarix.sdk.component.logger.repository

import com.ellarix.sdk.component.logger.model.LoggingEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/** Holds the scripts' log lines; collectors get the last [replay] lines and then each new one. */
class LoggerRepository(replay: Int = 500) {
    private val events = MutableSharedFlow<LoggingEvent?>(replay = replay)

    fun getLoggingEvents(): Flow<LoggingEvent?> = events

    suspend fun log(event: LoggingEvent) = events.emit(event)
}
