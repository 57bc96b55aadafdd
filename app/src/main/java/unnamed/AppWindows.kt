package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.window.ApplicationScope

class AppWindows(
    private val showBootstrap: MutableState<Boolean>,
    private val scope: ApplicationScope,
) {
    @Composable
    operator fun invoke() {
        // Nothing here resets showBootstrap to true, so closing is final.
        if (showBootstrap.value) {
            val close = remember {
                {
                    showBootstrap.value = false
                }
            }
            BootstrapWindow(
                onFinished = close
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
