package unnamed

/**
 * One line of a proxy list: `<address>:<port>:<username>:<password>`.
 */
data class ProxyLine(val address: String, val port: Int, val username: String?, val password: String?)
