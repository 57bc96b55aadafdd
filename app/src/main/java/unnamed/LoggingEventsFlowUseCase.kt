/*
 * Re-emits the logger repository's event stream with null events dropped, so collectors get only
 * LoggingEvent values; params are ignored, and the repository flow is collected only when the
 * result is collected.
 */
package unnamed

import com.ellarix.sdk.component.logger.model.LoggingEvent
import com.ellarix.sdk.component.logger.repository.LoggerRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow

class LoggingEventsFlowUseCase(
    private val repository: LoggerRepository,
) : FlowInteractor<LoggingEvent, Interactor.Companion>() {

    override suspend fun doWork(params: Interactor.Companion?): Flow<LoggingEvent> = flow {
        repository.getLoggingEvents().filterNotNull().collect { emit(it) }
    }
}
