/*
 * Starts a session from the token that sign-in returns, registering first when asked.
 */
package unnamed

import kotlinx.coroutines.flow.StateFlow

class AuthService(
    private val api: ApiClient,
    private val sessionManager: SessionManager,
    session: Session,
) {
    val isLoggedIn: StateFlow<Boolean?> = session.isLoggedIn

    suspend fun restore() = sessionManager.restore()

    suspend fun login(email: String, password: String) = sessionManager.start(api.signIn(email, password))

    /**
     * A new account is signed in at once.
     */
    suspend fun register(email: String, password: String) {
        api.register(email, password)
        // If sign-in fails after a successful register, the account exists but no session starts.
        login(email, password)
    }
}
