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
        val container = startKoin { registerDefinitions(this) }
        return container
    }

    @OptIn(KoinInternalApi::class)
    private fun registerDefinitions(scope: KoinApplication) {
        // The logger is set before loading so the level check below and any loading output use it.
        scope.logger(PrintLogger(Level.ERROR))
        val definitions = listOf(
            ServiceModule.module,
            CoreModule2.module,
            AppModule.module,
            CoreModule.coreModule,
            DependencyModule.module,
            CoreComponentModule.module,
            ScriptComponentModule.module,
            TaskComponentModule.module
        )

        // Timing and the definition count are only gathered when INFO logging is enabled;
        // otherwise definitions load without measurement.
        if (scope.koin.logger.isAt(Level.INFO)) {
            val t = System.nanoTime()
            scope.modules(definitions)
            // Nanoseconds divided by 1E6 give milliseconds as a Double, e.g. 2,500,000 ns becomes
            // 2.5 ms.
            val duration = (System.nanoTime() - t) / 1E6
            val defCount = scope.koin.instanceRegistry.size()
            scope.koin.logger.log(Level.INFO, "Started $defCount definitions in $duration ms")
        } else {
            scope.modules(definitions)
        }
    }
}
