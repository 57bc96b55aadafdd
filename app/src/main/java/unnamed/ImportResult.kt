package unnamed

/** How many proxies an import wrote. */
data class ImportResult(val count: Int)
