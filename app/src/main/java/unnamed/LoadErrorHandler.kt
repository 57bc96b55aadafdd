/*
 * Turns each frame load failure the Chromium Embedded Framework reports into a
 * WebResourceException, carrying the failed URL, error text and numeric error code, and passes it
 * to the onError callback.
 */
package unnamed

import com.ellarix.sdk.component.userinteraction.WebResourceException

import org.cef.browser.CefBrowser
import org.cef.browser.CefFrame
import org.cef.handler.CefLoadHandler
import org.cef.handler.CefLoadHandlerAdapter

internal class LoadErrorHandler(
    private val onError: (WebResourceException) -> Unit,
) : CefLoadHandlerAdapter() {
    override fun onLoadError(
        browser: CefBrowser,
        frame: CefFrame,
        errorCode: CefLoadHandler.ErrorCode,
        errorText: String,
        failedUrl: String,
    ) {
        WebResourceException(failedUrl, errorText, errorCode.code)
            .also { onError.invoke(it) }
    }
}
