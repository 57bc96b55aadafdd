package unnamed

/**
 * One row of an account CSV; the header names are the property names.
 */
data class FirstRecord(val username: String, val password: String)
