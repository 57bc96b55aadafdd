/*
 * The error dialog either has nothing to show or has a message with its dismiss action.
 */
package unnamed

sealed class ErrorState {
    object NoError : ErrorState()
    data class Message(val message: String, val onDismiss: () -> Unit) : ErrorState()
}
