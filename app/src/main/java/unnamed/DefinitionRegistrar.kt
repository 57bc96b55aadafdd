/*
 * Starts the global Koin container with the application's eight modules through
 * registerDefinitions, which installs an error-level logger before loading them and times the load
 * only when INFO logging is on.
 */
package unnamed

import org.koin.core.KoinApplication
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.core.logger.PrintLogger

object DefinitionRegistrar {
    /**
     * Starts the container with every module of the application and
     * returns its definition holder.
     */
    fun initialize(): KoinApplication {
        return startKoin { registerDefinitions(this) }
    }

    @OptIn(KoinInternalApi::class)
    private fun registerDefinitions(app: KoinApplication) {
        app.logger(PrintLogger(Level.ERROR))
        val definitions = listOf(
            ServiceModule.module,
            DataModule.module,
            AppModule.module,
            CoreModule.coreModule,
            DependencyModule.module,
            CoreComponentModule.module,
            ScriptComponentModule.module,
            TaskComponentModule.module
        )

        // With the ERROR logger set just above, isAt(INFO) is false, so this timed branch runs
        // only if that level is lowered.
        if (app.koin.logger.isAt(Level.INFO)) {
            val t = System.nanoTime()
            app.modules(definitions)
            // Nanoseconds divided by 1E6 give milliseconds as a Double, so 2,500,000 ns becomes
            // 2.5.
            val duration = (System.nanoTime() - t) / 1E6
            val defCount = app.koin.instanceRegistry.size()
            app.koin.logger.log(Level.INFO, "Started $defCount definitions in $duration ms")
        } else {
            app.modules(definitions)
        }
    }
}
