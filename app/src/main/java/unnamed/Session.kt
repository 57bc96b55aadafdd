package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The session while the program runs: the signed-in user, and whether someone is signed in (null
 * until the stored token has been tried).
 */
interface Session {
    val user: MutableStateFlow<User?>
    val isLoggedIn: MutableStateFlow<Boolean?>
}
