/*
 * Holds the signed-in user and the sign-in flag, both starting null.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

class SessionImpl : Session {
    override val user = MutableStateFlow<User?>(null)
    override val isLoggedIn = MutableStateFlow<Boolean?>(null)
}
