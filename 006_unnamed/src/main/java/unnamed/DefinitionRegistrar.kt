package unnamed

object DefinitionRegistrar {
    /**
     * Starts the container with every module of the application and
     * returns its definition holder.
     */
    fun initialize(): DefinitionHolder {
        val container = ServiceContainer.defaultContext().scope { registerDefinitions(it) }
        return container.holder
    }

    private fun registerDefinitions(scope: DefinitionScope) {
        // The logger is set before loading so the level check below and any loading output use it.
        scope.holder.logger = AppLogger(LogLevel.ERROR)
        val definitions = listOf(
            ServiceModule.getModule(),
            CoreModule2.getModule(),
            AppModule.getModule(),
            CoreModule.getCoreModule(),
            DependencyModule.getModule(),
            CoreComponentModule.getModule(),
            ScriptComponentModule.getModule(),
            TaskComponentModule.getModule()
        )

        // Timing and the definition count are only gathered when INFO logging is enabled;
        // otherwise definitions load without measurement.
        if (scope.holder.logger.isEnabled(LogLevel.INFO)) {
            val t = Clock.nanoTime()
            scope.loadDefinitions(definitions)
            // Nanoseconds divided by 1E6 give milliseconds as a Double, e.g. 2,500,000 ns becomes
            // 2.5 ms.
            val duration = (Clock.nanoTime() - t) / 1E6
            val defCount = scope.holder.store.definitions.size
            scope.holder.logger.log(LogLevel.INFO, "Started $defCount definitions in $duration ms")
        } else {
            scope.loadDefinitions(definitions)
        }
    }
}
