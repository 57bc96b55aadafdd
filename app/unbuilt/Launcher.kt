private val defaultSetup = Lazies {
    configureOptions(it)
}

fun launch(session: Session, executor: Executor, policy: Policy = Policy.defaults()) {
    // The executor must also be a Request, or this cast throws ClassCastException.
    session(policy,
            task = RequestTask(executor as Request))
}

/**
 * Changes the given options in place, turning four flags on and retry and async off.
 */
private fun configureOptions(options: Options) = with(options) {
    cacheEnabled = true
    debug = true
    strict = true
    verbose = true
    retry = false
    async = false
}
