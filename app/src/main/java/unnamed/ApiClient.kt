package unnamed

import java.io.InputStream

/**
 * The backend. Calls after sign-in carry [token]; a 401 answer throws NotAuthenticatedException.
 */
interface ApiClient : LicenseSource {
    var token: String?
    suspend fun signIn(email: String, password: String): String
    suspend fun register(email: String, password: String)
    suspend fun getUser(): User
    suspend fun getSubscriptions(): List<Subscription>
    suspend fun downloadRelease(script: StoreScriptListing, release: Release): InputStream
}
