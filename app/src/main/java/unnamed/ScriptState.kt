/*
 * Extension helpers that check whether a script instance validates, pick its concurrency limit and
 * follow parent links up to the main script's package instance.
 */
package unnamed

fun ScriptInstance.isRunnable(): Boolean {
    return validate(
        this.script().definition(),
        this.configuration(),
        false
    )
}

fun ScriptInstance.getConcurrencyLimit(): Int {
    // Any ConcurrencyOption value unlocks the package's task count; otherwise one task.
    return if (this.configuration().values.any { it is ConcurrencyOption }) {
        this.packageInstance().numberOfConcurrentTasks
    } else {
        1
    }
}

fun ScriptInstance.getRootInstance(): ScriptPackageInstance {
    var currentInstance: ScriptInstance? = this
    while (currentInstance !is MainScript) {
        currentInstance = (currentInstance as ChildScriptInstance).parent
    }

    return currentInstance.packageInstance
}
