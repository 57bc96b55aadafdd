package unnamed

import io.sentry.IScope
import io.sentry.Sentry
import io.sentry.SentryOptions
import org.slf4j.LoggerFactory

/**
 * Crash reporting over Sentry. Off unless the run sets `-Dellarix.crashreports.dsn` (or
 * `ELLARIX_CRASHREPORTS_DSN`); that DSN replaces the configured one. Until Sentry is started,
 * scope and report do nothing.
 */
object CrashReporter {
    private val dsn = Secrets["ellarix.crashreports.dsn"]

    fun configure(block: (SentryOptions) -> Unit) {
        if (dsn.isEmpty()) return
        try {
            Sentry.init { options -> block(options); options.dsn = dsn }
        } catch (e: Exception) {
            // A DSN Sentry refuses leaves crash reporting off; the start goes on.
            LoggerFactory.getLogger(CrashReporter::class.java).warn("Crash reporting is off: {}", e.message)
        }
    }

    fun scope(block: (IScope) -> Unit) = Sentry.configureScope { block(it) }

    fun report(e: Throwable, block: (IScope) -> Unit = {}) {
        Sentry.captureException(e) { block(it) }
    }
}
