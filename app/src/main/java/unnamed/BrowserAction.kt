/*
 * Describes a browser-opening request carrying a title, a url or raw html, a finish predicate and
 * a continuation awaiting a WebResourceRequest.
 */
package unnamed

import com.ellarix.sdk.component.userinteraction.WebResourceRequest
import kotlinx.coroutines.CancellableContinuation

sealed class BrowserAction {
    data class OpenBrowser(
        val title: String,
        val url: String?,
        val html: String?,
        val shouldFinish: (WebResourceRequest) -> Boolean,
        val continuation: CancellableContinuation<WebResourceRequest>
    ) : BrowserAction()
}
