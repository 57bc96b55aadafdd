package unnamed

/**
 * Keeps the backend's authentication token between runs; an empty string means none.
 */
interface AuthTokenStore {
    suspend fun saveToken(value: String)
    suspend fun loadToken(): String
}
