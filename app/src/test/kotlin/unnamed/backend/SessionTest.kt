/*
 * Wires AuthService and SessionManager to a real ApiClientImpl and an in-memory AuthTokenStore.
 * The tests then follow isLoggedIn and the stored token through register, sign-out with end(), and
 * restore. They also check that a token the backend refuses is cleared on restore.
 */
package unnamed.backend

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlinx.coroutines.runBlocking
import unnamed.AuthTokenStore
import unnamed.ApiClientImpl
import unnamed.AppConfig
import unnamed.AuthService
import unnamed.CoroutinesDispatcherProvider
import unnamed.NotAuthenticatedException
import unnamed.SessionManager
import unnamed.SessionImpl

class SessionTest {
    /**
     * Keeps the token in a plain field, which the tests read and overwrite directly.
     */
    private val tokens = object : AuthTokenStore {
        var token = ""
        override suspend fun saveToken(value: String) { token = value }
        override suspend fun loadToken() = token
    }
    private val session = SessionImpl()
    private val api = ApiClientImpl(AppConfig(endpoint = StandIn.endpoint))
    private val sessionManager = SessionManager(api, tokens, session, CoroutinesDispatcherProvider())
    private val auth = AuthService(api, sessionManager, session)

    @Test
    fun `register signs in and keeps the token, sign-out forgets it, the token signs in again`() = runBlocking {
        auth.register("eve@example.org", "secret")
        assertEquals(true, auth.isLoggedIn.value)
        assertEquals("eve@example.org", sessionManager.currentUser().email)
        val token = tokens.token
        sessionManager.end()
        assertEquals(false to "", auth.isLoggedIn.value to tokens.token)
        assertFailsWith<NotAuthenticatedException> { sessionManager.currentUser() }
        // Putting the saved token back means restore must sign in from the store alone, with no
        // credentials.
        tokens.token = token
        auth.restore()
        assertEquals(true, auth.isLoggedIn.value)
    }

    @Test
    fun `a refused stored token is dropped and shows the sign-in screen`() = runBlocking {
        // The backend does not accept this token, so restore must clear it and leave the user
        // signed out.
        tokens.token = "stale"
        auth.restore()
        assertEquals(false to "", auth.isLoggedIn.value to tokens.token)
    }
}
