package unnamed

fun QueryRequest.isRunnable(): Boolean {
    return validate(
        this.holder().definition(),
        this.configuration(),
        false
    )
}

/**
 * One task unless some configuration value is a ConcurrencyOption; then the instance's
 * numberOfConcurrentTasks applies.
 */
fun QueryRequest.getConcurrencyLimit(): Int {
    return if (this.configuration().values.any { it is ConcurrencyOption }) {
        this.jobGroup().numberOfConcurrentTasks
    } else {
        1
    }
}

fun QueryRequest.getRootInstance(): ScriptPackageInstance {
    var currentInstance: QueryRequest? = this
    // Follows parent links up to the MainScript.
    while (currentInstance !is MainScript) {
        currentInstance = (currentInstance as ScriptDependency).parent
    }

    return currentInstance.jobGroup
}
