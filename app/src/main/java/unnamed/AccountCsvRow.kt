package unnamed

/**
 * One row of an account CSV; the header names are the property names.
 */
data class AccountCsvRow(val username: String, val password: String)
