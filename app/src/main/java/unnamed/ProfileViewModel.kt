/*
 * Mirrors the profile service's user flow into Compose state from construction onward, and sends
 * logout through that service.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ProfileViewModel(
    internal val scope: CoroutineScope,
    internal val dispatchers: CoroutinesDispatcherProvider,
    internal val profileService: ProfileService,
) {
    internal val userState = mutableStateOf<User?>(null)

    init {
        // Runs until scope is cancelled; each emitted user, null included, overwrites the state.
        scope.launch { profileService.user.collect { userState.value = it } }
    }
}

/**
 * Ends the session; MainScreen then shows the sign-in screen.
 */
suspend fun performLogout(viewModel: ProfileViewModel) = viewModel.profileService.logout()
