/*
 * Holds the current error as observable Compose state, which error views read and showError
 * replaces.
 */
package unnamed

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

class ErrorPresenter {
    private val mutableState = mutableStateOf<ErrorState>(ErrorState.NoError)
    val state: State<ErrorState> = mutableState

    fun showError(e: Exception) {
        // Fallback text covers exceptions without a message, and the dismiss lambda resets the
        // state to NoError.
        mutableState.value = ErrorState.Message(
            message = e.localizedMessage
                ?: "An unexpected error occurred, we are notified about this and will fix it asap.",
            onDismiss = { mutableState.value = ErrorState.NoError }
        )
    }
}
