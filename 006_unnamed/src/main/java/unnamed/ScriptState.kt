package unnamed

fun ExecutionJob.isRunnable(): Boolean {
    return ConfigurationValidator.validate(
        this.holder().definition(),
        this.configuration(),
        false
    )
}

/**
 * One task unless some configuration value is a ConcurrencyOption; then the instance's
 * numberOfConcurrentTasks applies.
 */
fun ExecutionJob.getConcurrencyLimit(): Int {
    return if (this.configuration().values.any { it is ConcurrencyOption }) {
        this.jobGroup().numberOfConcurrentTasks
    } else {
        1
    }
}

fun ExecutionJob.getRootInstance(): ScriptPackageInstance {
    var currentInstance: ExecutionJob? = this
    // Follows parent links up to the MainScript.
    while (currentInstance !is MainScript) {
        currentInstance = (currentInstance as ScriptDependency).parent
    }

    return currentInstance.jobGroup
}
