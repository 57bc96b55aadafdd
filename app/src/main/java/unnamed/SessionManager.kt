package unnamed

import java.io.IOException
import kotlinx.coroutines.withContext

/**
 * Starts and ends the session: the token goes to the client and the token store, the user to the
 * session.
 */
class SessionManager(
    private val api: ApiClient,
    private val tokens: AuthTokenStore,
    private val session: Session,
    private val dispatchers: CoroutinesDispatcherProvider,
) : IdentitySource {
    override suspend fun currentUser(): User = session.user.value ?: throw NotAuthenticatedException()

    /**
     * Signs in again with the stored token. A refused token is dropped; an unreachable backend
     * shows the sign-in screen.
     */
    suspend fun restore() = withContext(dispatchers.io) {
        val token = tokens.loadToken()
        if (token.isEmpty()) {
            session.isLoggedIn.value = false
        } else try {
            start(token)
        } catch (e: NotAuthenticatedException) {
            end()
        } catch (e: IOException) {
            session.isLoggedIn.value = false
        }
    }

    suspend fun start(token: String) = withContext(dispatchers.io) {
        api.token = token
        val user = api.getUser()
        tokens.saveToken(token)
        session.user.value = user
        session.isLoggedIn.value = true
    }

    suspend fun end() {
        tokens.saveToken("")
        api.token = null
        session.user.value = null
        session.isLoggedIn.value = false
    }
}
