/*
 * Wraps the application's windows so that an uncaught window exception is first sent to
 * CrashReporter, then shown by Compose's default handler as a RuntimeException carrying a
 * user-facing message with the original as its cause. The handler factory is provided through a
 * composition local around AppWindows, so windows composed inside pick it up.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.window.ApplicationScope
import androidx.compose.ui.window.DefaultWindowExceptionHandlerFactory
import androidx.compose.ui.window.LocalWindowExceptionHandlerFactory
import androidx.compose.ui.window.WindowExceptionHandler
import androidx.compose.ui.window.WindowExceptionHandlerFactory
import java.awt.Window

@OptIn(ExperimentalComposeUiApi::class)
object AppScopeContent {
    // Reports the crash, then hands a wrapped exception to the default window handler.
    private fun exceptionHandlerFor(window: Window) = WindowExceptionHandler { e ->
        CrashReporter.report(e)

        DefaultWindowExceptionHandlerFactory
            .exceptionHandler(window)
            .onException(
                RuntimeException(
                    "An unexpected error occurred, we are notified about this and will fix it asap.",
                    e
                )
            )
    }

    @Composable
    operator fun invoke(scope: ApplicationScope) {
        // Remembered so that recomposition keeps the current value instead of resetting it to
        // true.
        val showBootstrap = remember { mutableStateOf(true) }
        // Remembered so the provided factory stays the same instance across recompositions.
        val exceptionHandlerFactory = remember { WindowExceptionHandlerFactory(::exceptionHandlerFor) }

        CompositionLocalProvider(LocalWindowExceptionHandlerFactory provides exceptionHandlerFactory) {
            AppWindows(
                showBootstrap = showBootstrap,
                scope = scope,
            ).apply { scope.run { invoke() } }
        }
    }
}
