/*
 * Exposes the session's user flow and ends sessions through the session manager.
 */
package unnamed

import kotlinx.coroutines.flow.StateFlow

class ProfileService(
    private val sessionManager: SessionManager,
    session: Session,
) {
    val user: StateFlow<User?> = session.user

    suspend fun logout() = sessionManager.end()
}
