package unnamed

/** Marks a configuration value under which a package's tasks may run numberOfConcurrentTasks at once. */
interface ConcurrencyOption
