package unnamed

import io.sentry.IScope
import org.slf4j.Logger
import org.slf4j.LoggerFactory

fun <T, Params> handle(e: Exception, p: Params): Result.Failure<T, Exception> = mapError(e, p)

private fun <T, Params> mapError(e: Exception, p: Params): Result.Failure<T, Exception> {

    val logger: Logger = LoggerFactory.getLogger(ErrorPresenter::class.java)

    // RuntimeException is matched first, so an ApplicationException that is also a
    // RuntimeException is reported and rewrapped.
    val err = when (e) {
        is RuntimeException -> {
            CrashReporter.report(e) {
                tagRuntimeError(p, it)
            }
            ApplicationException(
                message = "An unexpected error occurred, we are notified about this and will fix it asap.",
                cause = e,
            )
        }
        is ApplicationException -> e
        else -> {
            CrashReporter.report(e) {
                tagCheckedError(p, it)
            }
            ApplicationException(
                message = e.message ?: "Error processing your request",
                cause = e,
            )
        }
    }
    // The mapped message is logged with the original exception, keeping its stack trace.
    logger.error(err.message, e)
    return Result.Failure(err)
}

private fun tagRuntimeError(p: Any?, it: IScope) {
    // A null parameter is recorded as the text "null".
    it.setExtra("interactor_params", p.toString())
}

private fun tagCheckedError(p: Any?, it: IScope) {
    it.setExtra("interactor_params", p.toString())
}
