/*
 * Lets a caller-supplied filter decide whether each resource request the embedded browser is about
 * to load may go ahead. For every request, a fresh per-request handler copies the method, headers,
 * URL and any url-encoded form parameters into a WebResourceRequest. The filter's Boolean becomes
 * the return value of onBeforeResourceLoad, where true cancels the load and false lets it proceed.
 */
package unnamed

import com.ellarix.sdk.component.userinteraction.WebResourceRequest

import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.Vector

import org.cef.browser.CefBrowser
import org.cef.browser.CefFrame
import org.cef.handler.CefRequestHandlerAdapter
import org.cef.handler.CefResourceRequestHandler
import org.cef.handler.CefResourceRequestHandlerAdapter
import org.cef.misc.BoolRef
import org.cef.network.CefPostDataElement
import org.cef.network.CefRequest

internal class RequestInterceptHandler(
    private val filter: (WebResourceRequest) -> Boolean,
) : CefRequestHandlerAdapter() {
    override fun getResourceRequestHandler(
        browser: CefBrowser,
        frame: CefFrame,
        request: CefRequest,
        isNavigation: Boolean,
        isDownload: Boolean,
        requestInitiator: String,
        disableDefaultHandling: BoolRef,
    ): CefResourceRequestHandler? =
        object : CefResourceRequestHandlerAdapter() {
            override fun onBeforeResourceLoad(
                browser: CefBrowser,
                frame: CefFrame,
                request: CefRequest,
            ): Boolean {
                val headers = HashMap<String, String>()
                // getHeaderMap fills the map in place. Because it is a HashMap, a header name sent
                // more than once keeps only one value.
                request.getHeaderMap(headers)
                // This is null when the request carries no body at all, so the filter can tell "no
                // body" apart from "body with no parsable parameters".
                val postParams = extractPostParams(request)

                return WebResourceRequest(
                    request.method,
                    headers,
                    request.url,
                    postParams,
                ).run(filter)
            }
        }

    companion object {
        // Only url-encoded form bodies are parsed into parameters; other bodies yield an empty map.
        private fun extractPostParams(request: CefRequest): Map<String, String>? {
            val postData = request.postData ?: return null
            val params = mutableMapOf<String, String>()
            val elements = Vector<CefPostDataElement>().also { list ->
                postData.getElements(list)
            }

            for (elem in elements) {
                // Only in-memory byte elements are read, so file-backed or empty elements add
                // nothing to the map.
                if (elem.type != CefPostDataElement.Type.PDE_TYPE_BYTES) {
                    continue
                }

                val bytes = ByteArray(elem.bytesCount)
                val read = elem.getBytes(elem.bytesCount, bytes)
                // getBytes may return fewer bytes than bytesCount, so only the bytes actually read
                // are decoded.
                if (read > 0) {
                    val body = String(bytes, 0, read, StandardCharsets.UTF_8)
                    // This is a substring match, so a header such as
                    // "application/x-www-form-urlencoded; charset=UTF-8" still qualifies. The
                    // header is re-read for every element.
                    if (request.getHeaderByName("Content-Type")?.contains("application/x-www-form-urlencoded") == true) {
                        body.split("&").forEach {
                            val kv = it.split("=")
                            // For the body "a=1&b&c=2=3", only a→1 is kept, because "b" and
                            // "c=2=3" do not split into exactly two parts. "a=" gives a→"" and a
                            // repeated key keeps its last value.
                            if (kv.size == 2) {
                                // URLDecoder turns "+" into a space and decodes %XX escapes. A
                                // malformed escape throws IllegalArgumentException out of
                                // onBeforeResourceLoad.
                                val key = URLDecoder.decode(kv[0], "UTF-8")
                                val value = URLDecoder.decode(kv[1], "UTF-8")
                                params[key] = value
                            }
                        }
                    }
                }
            }
            return params
        }
    }
}
