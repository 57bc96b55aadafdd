/*
 * Drives createBrowserHandle against a headless Chromium. interact suspends until the handle's
 * request handler or load-error handler completes the continuation, then disposes the client. One
 * test serves a page that submits a form on load and expects the accepted POST to be captured with
 * its fields without reaching the server. The other test loads a port nothing listens on and
 * expects the load error's code.
 */
package unnamed

import com.ellarix.sdk.component.userinteraction.WebResourceException
import com.ellarix.sdk.component.userinteraction.WebResourceRequest
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import org.cef.handler.CefLoadHandler
import java.net.InetSocketAddress
import java.net.ServerSocket
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

/** The browser a script asks for, on the Chromium stand-in (stubs/browser) that .ci/run installs. */
class UserInteractionBrowserTest {
    /**
     * Set in init, so the properties are in place before any test creates a handle.
     */
    init {
        System.setProperty("browser.chromium", "/usr/bin/chromium")
        System.setProperty("browser.headless", "true")
    }

    private suspend fun interact(url: String, accept: (WebResourceRequest) -> Boolean): WebResourceRequest {
        var handle: BrowserHandle? = null
        try {
            // If neither handler fires, the timeout cancels the wait, so a hung browser fails the
            // test instead of blocking it.
            return withTimeout(60_000) {
                suspendCancellableCoroutine { continuation ->
                    handle = createBrowserHandle(accept, continuation) {}.also { it.load(url) }
                }
            }
        } finally {
            // Runs in finally, so the browser client is released on success, on a load error and
            // on timeout alike.
            handle?.client?.dispose()
        }
    }

    @Test
    fun `the form post the script accepts reaches it with its parameters and never the server`() = runBlocking {
        var posts = 0
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            if (exchange.requestMethod == "POST") posts++
            val page = """<body onload="document.forms[0].submit()"><form method="post" action="/submit">
                <input name="a" value="1"><input name="b" value="x y"></form></body>""".toByteArray()
            exchange.sendResponseHeaders(200, page.size.toLong())
            exchange.responseBody.use { it.write(page) }
        }
        server.start()
        try {
            // Accepting only POST lets the first GET load the page; the form's submit then ends
            // the wait.
            val request = interact("http://127.0.0.1:${server.address.port}/") { it.method == "POST" }
            assertTrue(request.url.endsWith("/submit"))
            assertEquals(mapOf("a" to "1", "b" to "x y"), request.postParams)
            // The request handler returns true for the accepted POST, and the test expects that to
            // keep it from reaching the server, so the counter stays 0.
            assertEquals(0, posts)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun `a page that cannot load ends the wait with the engine's error code`() = runBlocking {
        // Binding a socket and closing it at once gives a port that nothing listens on, so the
        // connection is refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        // accept always returns false, so only the load-error handler can end the wait, resuming
        // it with a WebResourceException.
        val error = assertFailsWith<WebResourceException> { interact("http://127.0.0.1:$closedPort/") { false } }
        assertEquals(CefLoadHandler.ErrorCode.ERR_CONNECTION_REFUSED.code, error.errorCode)
    }
}
