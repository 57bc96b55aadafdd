/*
 * Starts the embedded browser engine with its install directory under the application's resources
 * folder, logging failures and restart notices instead of throwing.
 */
package unnamed

import org.slf4j.LoggerFactory
import java.io.File

public class KcefInitializerImpl : KcefInitializer {
    private val logger = LoggerFactory.getLogger(KcefInitializerImpl::class.java)
    /**
     * Falls back to the working directory when the resources property is unset, so the bundle then
     * goes to ./kcef-bundle.
     */
    private val resourcesDir =
        System
            .getProperty("compose.application.resources.dir")
            ?.let {
                File(it)
            } ?: File(".")

    override suspend fun initializeKcef() {
        BrowserFactory.initialize(
            builder = ::configureBundleDir,
            onRestartRequired = ::logRestartWarning,
            onError = ::logInitError,
        )
    }

    private fun configureBundleDir(setup: KcefSetupScope) {
        setup.installDir(File(resourcesDir, "kcef-bundle"))
    }

    private fun logInitError(throwable: Throwable?) {
        logger.error("Error initializing KCEF: ${throwable?.message ?: ""}")
        // A null throwable is logged with an empty message, and nothing is reported.
        throwable?.also { CrashReporter.report(it) }
    }

    private fun logRestartWarning() {
        logger.warn("KCEF initialized by restart is required.")
    }
}
