/*
 * Turns an exception from an interactor into a Result.Failure holding an ApplicationException and
 * logs it. Non-application exceptions are first reported to CrashReporter with the params' string
 * form as scope extra data, then wrapped with the original as cause.
 */
package unnamed

import io.sentry.IScope
import org.slf4j.Logger
import org.slf4j.LoggerFactory

fun <T, Params> handle(e: Exception, params: Params): Result.Failure<T, Exception> = mapError(e, params)

private fun <T, Params> mapError(e: Exception, params: Params): Result.Failure<T, Exception> {

    val logger: Logger = LoggerFactory.getLogger(ErrorPresenter::class.java)

    // RuntimeException is tested first, so an ApplicationException that is also a RuntimeException
    // would be reported and rewrapped.
    val err = when (e) {
        is RuntimeException -> {
            CrashReporter.report(e) {
                tagRuntimeError(params, it)
            }
            ApplicationException(
                message = "An unexpected error occurred, we are notified about this and will fix it asap.",
                cause = e,
            )
        }
        is ApplicationException -> e
        else -> {
            CrashReporter.report(e) {
                tagCheckedError(params, it)
            }
            // Keeps the original message when present, else a generic text.
            ApplicationException(
                message = e.message ?: "Error processing your request",
                cause = e,
            )
        }
    }
    logger.error(err.message, e)
    return Result.Failure(err)
}

private fun tagRuntimeError(params: Any?, scope: IScope) {
    scope.setExtra("interactor_params", params.toString())
}

private fun tagCheckedError(params: Any?, scope: IScope) {
    scope.setExtra("interactor_params", params.toString())
}
