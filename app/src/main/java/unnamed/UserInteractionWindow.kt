/*
 * Shows a browser window for an OpenBrowser action and turns its outcome into the result of a
 * suspended continuation. The composable creates a browser handle once for the window, loads
 * either the url or the inline html, and hosts the browser's component in a SwingPanel; leaving
 * composition disposes the browser client. createBrowserHandle registers a request handler that
 * resumes the continuation with the first request shouldFinish accepts, and a load-error handler
 * that resumes it with the error. Finishing, a load error and closing all check isCompleted before
 * resuming, so whichever comes first decides the result.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.awt.SwingPanel
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.rememberWindowState
import com.ellarix.sdk.component.userinteraction.UserInteractionCanceledException
import com.ellarix.sdk.component.userinteraction.WebResourceRequest
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

@Composable
fun UserInteractionWindow(
    action: BrowserAction,
    onClose: () -> Unit
) {
    // Any other action renders nothing.
    when (action) {
        is BrowserAction.OpenBrowser -> {

            val windowState = rememberWindowState(width = 600.dp, height = 400.dp)

            // closing the window cancels the pending user interaction
            remember(action, onClose) {
                // Keyed on action and onClose, so recomposition reuses this lambda and rebuilds it
                // only when either changes.
                val onCloseRequested = {
                    if (!action.continuation.isCompleted) {
                        action.continuation.resumeWithException(UserInteractionCanceledException())
                    }
                    onClose()
                }
                onCloseRequested
            }.let { onCloseRequested ->
                Window(
                    onCloseRequest = onCloseRequested,
                    state = windowState,
                    title = action.title,
                    alwaysOnTop = true
                ) {
                    // Unkeyed remember inside the window content creates the handle and its
                    // handlers once for the window's lifetime.
                    val browser = remember {
                        createBrowserHandle(
                            shouldFinish = action.shouldFinish,
                            continuation = action.continuation,
                            onClose = onClose
                        )
                    }

                    // The page is loaded only once, on first composition; the returned view is
                    // kept so SwingPanel can embed its component.
                    val browserView = remember {
                        mutableStateOf(
                            if (!action.url.isNullOrEmpty()) {
                                browser.load(action.url)
                            } else {
                                // no url given: load the inline html; null html becomes an empty page.
                                browser.loadHtml(action.html ?: "")
                            }
                        )
                    }

                    SwingPanel(
                        factory = {
                            browserView.value.uiComponent
                        },
                        modifier = Modifier.fillMaxSize()
                    )

                    // The Unit key means disposal happens only when the window content leaves
                    // composition, not on recomposition.
                    DisposableEffect(Unit) {
                        BrowserDisposableEffect(browser)
                    }
                }
            }
        }

        else -> {}
    }
}

/**
 * Returns the new handle with both handlers attached; its client is disposed later by
 * BrowserDisposableEffect.
 */
fun createBrowserHandle(
    shouldFinish: (WebResourceRequest) -> Boolean,
    continuation: CancellableContinuation<WebResourceRequest>,
    onClose: () -> Unit
) = BrowserFactory.create().apply {
    client.addRequestHandler(RequestInterceptHandler { request ->
        val finish = shouldFinish(request)
        // Resumes before onClose so the caller gets the request without the cancellation raised
        // by closing the window.
        if(finish && !continuation.isCompleted) {
            continuation.resume(request)
            onClose()
        }
        // The handler returns the shouldFinish verdict even when the continuation was already
        // completed.
        finish
    })
    client.addLoadHandler(LoadErrorHandler { error ->
        if(!continuation.isCompleted) {
            continuation.resumeWithException(error)
        }
        // A load error always calls onClose, even if the continuation had already completed.
        onClose()
    })
}
