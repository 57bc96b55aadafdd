package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.window.ApplicationScope

class AppWindows(
    private val showDialog: MutableState<Boolean>,
    private val scope: ApplicationScope,
) {
    @Composable
    operator fun invoke() {
        // Nothing here resets showDialog to true, so closing is final.
        if (showDialog.value) {
            val close = remember {
                {
                    showDialog.value = false
                }
            }
            BootstrapWindow(
                onAction = close
            )
        } else {
            // Keyed on scope, so the callback changes only with the scope.
            val exit = remember(scope) { scope::exitApplication }
            scope.MainWindow(
                onCloseRequest = exit,
            )
        }
    }
}
