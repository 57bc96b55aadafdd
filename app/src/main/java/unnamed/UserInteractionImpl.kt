/*
 * Exposes showUrl and showHtml as suspending calls that wait for the user to produce a matching
 * request. Each call builds a BrowserAction.OpenBrowser holding the title, either a URL or HTML,
 * the filter and the caller's own continuation. It then stores that action on the task through
 * TaskRepository.setUserInteraction and suspends. The call returns only when whoever handles the
 * stored action resumes that continuation; nothing in this class resumes it.
 */
package unnamed

import com.ellarix.sdk.component.userinteraction.UserInteractionComponent
import com.ellarix.sdk.component.userinteraction.WebResourceRequest

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

internal class UserInteractionImpl(
    private val tasks: TaskRepository,
    private val taskId: String,
    private val dispatchers: CoroutinesDispatcherProvider,
) : UserInteractionComponent {
    override suspend fun showUrl(
        title: String,
        url: String,
        filter: (WebResourceRequest) -> Boolean,
    ): WebResourceRequest = awaitRequest {
        createUrlAction(title, url, filter, it)
    }

    override suspend fun showHtml(
        title: String,
        html: String,
        filter: (WebResourceRequest) -> Boolean,
    ): WebResourceRequest = awaitRequest {
        createHtmlAction(title, html, filter, it)
    }

    // Suspends until the browser action resumes the continuation; a failure to open it cancels the wait.
    private suspend fun awaitRequest(block: (CancellableContinuation<WebResourceRequest>) -> BrowserAction.OpenBrowser):
        WebResourceRequest =
        suspendCancellableCoroutine { continuation ->
            CoroutineScope(dispatchers.io).launch {
                try {
                    tasks.setUserInteraction(taskId, block(continuation))
                } catch (e: Exception) {
                    // Without this, an exception from building or storing the action would leave
                    // the caller suspended forever, because the continuation would never reach any
                    // handler.
                    continuation.cancel(e)
                }
            }
        }

    companion object {
        /**
         * Exactly one of url and html is non-null: createUrlAction sets the url, and
         * createHtmlAction sets the html.
         */
        private fun createUrlAction(
            title: String,
            url: String,
            filter: (WebResourceRequest) -> Boolean,
            continuation: CancellableContinuation<WebResourceRequest>,
        ): BrowserAction.OpenBrowser =
            BrowserAction.OpenBrowser(title, url, null, filter, continuation)

        private fun createHtmlAction(
            title: String,
            html: String,
            filter: (WebResourceRequest) -> Boolean,
            continuation: CancellableContinuation<WebResourceRequest>,
        ): BrowserAction.OpenBrowser =
            BrowserAction.OpenBrowser(title, null, html, filter, continuation)
    }
}
