package unnamed

/**
 * Spinning(false) is the resting state: the button shows its text.
 */
sealed class AuthState {
    object Loading : AuthState()
    data class Error(val message: String) : AuthState()
    data class Spinning(val blinking: Boolean) : AuthState()
}
