package unnamed

/**
 * Keeps the backend's authentication token between runs; an empty string means none.
 */
interface AccountProvider {
    suspend fun putValue(value: String)
    suspend fun getFirstValue(): String
}
