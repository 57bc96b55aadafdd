/*
 * Holds the sign-in form's fields and state and runs login or registration through authService. On
 * creation it copies authService.isLoggedIn into isLoggedIn and calls restore on the io
 * dispatcher. performLogin and performRegister both go through perform, which wraps the call in
 * isLoading.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AuthenticationViewModel(
    internal val scope: CoroutineScope,
    internal val dispatchers: CoroutinesDispatcherProvider,
    private val authService: AuthService,
) {
    internal val authState = mutableStateOf<AuthState>(AuthState.Spinning(false))
    internal val email = mutableStateOf("")
    internal val password = mutableStateOf("")
    internal val isLoading = mutableStateOf<Boolean?>(null)
    internal val isLoggedIn = mutableStateOf<Boolean?>(null)

    init {
        scope.launch { authService.isLoggedIn.collect { isLoggedIn.value = it } }
        scope.launch(dispatchers.io) { authService.restore() }
    }

    suspend fun performLogin() = perform { authService.login(email.value, password.value) }

    suspend fun performRegister() = perform { authService.register(email.value, password.value) }

    private suspend fun perform(action: suspend () -> Unit) {
        isLoading.value = true
        // Success resets authState to Spinning(false), which clears an earlier error; an exception
        // without a message shows its toString().
        authState.value = try {
            action()
            AuthState.Spinning(false)
        } catch (e: Exception) {
            AuthState.Error(e.message ?: e.toString())
        }
        isLoading.value = false
    }
}
