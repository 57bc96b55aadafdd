// Stand-in for the embedded CEF browser engine (KCEF), whose native build can't be had on this machine.
// It drives a Chromium binary (Debian's `chromium`) over the DevTools protocol on loopback and hands every
// resource request and every failed page load to the program's own CEF handlers (RequestInterceptHandler,
// LoadErrorHandler) as org.cef objects. Chosen with -Dbrowser.chromium=/usr/bin/chromium; the page shows in
// Chromium's own window (or headless without a display), the Compose window holds a label.
package stubs

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.cef.browser.CefBrowser
import org.cef.browser.CefFrame
import org.cef.handler.CefLoadHandler
import org.cef.handler.CefRequestHandler
import org.cef.misc.BoolRef
import org.cef.network.CefPostData
import org.cef.network.CefPostDataElement
import org.cef.network.CefRequest
import unnamed.BrowserClient
import unnamed.BrowserHandle
import unnamed.BrowserView
import java.io.File
import java.lang.reflect.Proxy
import java.net.URI
import java.net.http.HttpClient
import java.net.http.WebSocket
import java.nio.file.Files
import java.util.Base64
import java.util.Vector
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import javax.swing.JLabel

class ChromiumBrowser(private val binary: String) : BrowserHandle, BrowserClient, BrowserView, WebSocket.Listener {
    private val requestHandlers = mutableListOf<CefRequestHandler>()
    private val loadHandlers = mutableListOf<CefLoadHandler>()
    private val profile = Files.createTempDirectory("chromium").toFile()
    private var process: Process? = null
    private var socket: WebSocket? = null
    private val ids = AtomicInteger()
    private val replies = ConcurrentHashMap<Int, CompletableFuture<JsonObject>>()
    private val urls = ConcurrentHashMap<String, String>()
    private val blocked = ConcurrentHashMap.newKeySet<String>()
    private val text = StringBuilder()
    private val deciding = Any() // a paused request is answered before dispose ends the session (which would let it through)
    private val browser = proxy(CefBrowser::class.java)
    private val frame = proxy(CefFrame::class.java)
    override val client: BrowserClient get() = this
    override val uiComponent = JLabel("The page is open in the Chromium window.")

    override fun addRequestHandler(handler: CefRequestHandler) { requestHandlers += handler }
    override fun addLoadHandler(handler: CefLoadHandler) { loadHandlers += handler }

    override fun load(url: String): BrowserView = apply { start(); call("Page.navigate", JsonObject().apply { addProperty("url", url) }) }

    override fun loadHtml(html: String): BrowserView = apply {
        start()
        val frameId = call("Page.getFrameTree", JsonObject()).getAsJsonObject("frameTree").getAsJsonObject("frame")["id"].asString
        call("Page.setDocumentContent", JsonObject().apply { addProperty("frameId", frameId); addProperty("html", html) })
    }

    /** Runs JavaScript in the page: how a test plays the user's click. */
    fun evaluate(expression: String) = call("Runtime.evaluate", JsonObject().apply { addProperty("expression", expression) })

    override fun dispose() {
        synchronized(deciding) {
            socket?.abort()
            process?.destroy()
        }
        profile.deleteRecursively()
    }

    private fun start() {
        val headless = System.getenv("DISPLAY").isNullOrEmpty() || System.getProperty("browser.headless") != null
        process = ProcessBuilder(listOfNotNull(binary, if (headless) "--headless=new" else null, "--no-sandbox",
            "--remote-debugging-address=127.0.0.1", "--remote-debugging-port=0", "--user-data-dir=$profile",
            "--no-first-run", "--disable-gpu", "--disable-quic", "--disable-background-networking",
            "--disable-component-update", "--disable-sync", "about:blank"))
            .redirectErrorStream(true).redirectOutput(File(profile, "log.txt")).start()
        val portFile = File(profile, "DevToolsActivePort")
        val deadline = System.currentTimeMillis() + 30_000
        while (!portFile.exists() || portFile.readLines().size < 2) {
            check(System.currentTimeMillis() < deadline && process!!.isAlive) { "Chromium did not start: " + File(profile, "log.txt").readText() }
            Thread.sleep(50)
        }
        val port = portFile.readLines()[0]
        val http = HttpClient.newHttpClient()
        val pages = JsonParser.parseString(
            http.send(java.net.http.HttpRequest.newBuilder(URI("http://127.0.0.1:$port/json/list")).build(),
                java.net.http.HttpResponse.BodyHandlers.ofString()).body()
        ).asJsonArray.map { it.asJsonObject }
        val page = pages.first { it["type"].asString == "page" }["webSocketDebuggerUrl"].asString
        socket = http.newWebSocketBuilder().buildAsync(URI(page), this).get(10, TimeUnit.SECONDS)
        call("Network.enable", JsonObject())
        call("Page.enable", JsonObject())
        call("Fetch.enable", JsonObject().apply {
            add("patterns", JsonParser.parseString("""[{"urlPattern":"*","requestStage":"Request"}]"""))
        })
    }

    private fun call(method: String, params: JsonObject): JsonObject {
        val id = ids.incrementAndGet()
        val reply = CompletableFuture<JsonObject>().also { replies[id] = it }
        val message = JsonObject().apply { addProperty("id", id); addProperty("method", method); add("params", params) }
        synchronized(this) { socket!!.sendText(message.toString(), true).join() }
        return reply.get(30, TimeUnit.SECONDS)
    }

    override fun onText(webSocket: WebSocket, data: CharSequence, last: Boolean): CompletionStage<*>? {
        text.append(data)
        if (last) {
            val message = JsonParser.parseString(text.toString()).asJsonObject
            text.setLength(0)
            if (message.has("id")) replies.remove(message["id"].asInt)?.complete(message.getAsJsonObject("result") ?: JsonObject())
            else Thread { onEvent(message["method"].asString, message.getAsJsonObject("params")) }.start()
        }
        webSocket.request(1)
        return null
    }

    private fun onEvent(method: String, params: JsonObject) {
        when (method) {
            "Network.requestWillBeSent" -> urls[params["requestId"].asString] = params.getAsJsonObject("request")["url"].asString
            "Fetch.requestPaused" -> synchronized(deciding) {
                if (process?.isAlive != true) return
                val request = DevToolsRequest(params.getAsJsonObject("request"))
                val isNavigation = params["resourceType"]?.asString == "Document"
                val block = requestHandlers.any {
                    // The handler is always asked with isDownload false and an empty request
                    // initiator, and the BoolRef it may set is never read; JCEF passes the
                    // request's real values and honours that flag.
                    it.getResourceRequestHandler(browser, frame, request, isNavigation, false, "", BoolRef())
                        ?.onBeforeResourceLoad(browser, frame, request) == true
                }
                val requestId = JsonObject().apply { add("requestId", params["requestId"]) }
                if (block) {
                    params["networkId"]?.let { blocked += it.asString }
                    call("Fetch.failRequest", requestId.apply { addProperty("errorReason", "Aborted") })
                } else {
                    call("Fetch.continueRequest", requestId)
                }
            }
            "Network.loadingFailed" -> {
                val requestId = params["requestId"].asString
                if (params["type"]?.asString != "Document" || requestId in blocked) return
                val errorText = params["errorText"].asString
                val code = runCatching { CefLoadHandler.ErrorCode.valueOf(errorText.removePrefix("net::")) }
                    .getOrDefault(CefLoadHandler.ErrorCode.ERR_FAILED)
                loadHandlers.forEach { it.onLoadError(browser, frame, code, errorText, urls[requestId] ?: "") }
            }
        }
    }

    /**
     * Every method of these CefBrowser and CefFrame objects does nothing and answers only false, 0
     * or null, by return type. JCEF's real browser and frame act on and report the loaded page, so
     * a handler that queries them here learns nothing.
     */
    private fun <T> proxy(type: Class<T>): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ ->
        when (m.returnType) { Boolean::class.javaPrimitiveType -> false; Int::class.javaPrimitiveType -> 0; Long::class.javaPrimitiveType -> 0L; else -> null }
    })
}

/** A request as DevTools reports it, in CEF's form (read-only). */
private class DevToolsRequest(private val request: JsonObject) : CefRequest() {
    private val headers = request.getAsJsonObject("headers").entrySet().associate { it.key to it.value.asString }
    private val body: ByteArray? = request.getAsJsonArray("postDataEntries")
        ?.joinToString("") { String(Base64.getDecoder().decode(it.asJsonObject["bytes"]?.asString ?: "")) }
        ?.toByteArray() ?: request["postData"]?.asString?.toByteArray()

    override fun getURL(): String = request["url"].asString
    override fun getMethod(): String = request["method"].asString
    override fun getHeaderByName(name: String): String? = headers.entries.firstOrNull { it.key.equals(name, true) }?.value
    override fun getHeaderMap(map: MutableMap<String, String>) { map.putAll(headers) }
    override fun getPostData(): CefPostData? = body?.let { bytes ->
        object : CefPostData() {
            override fun getElements(elements: Vector<CefPostDataElement>) { elements.add(BytesElement(bytes)) }
            override fun getElementCount() = 1
            override fun isReadOnly() = true
            override fun dispose() {}
            override fun removeElement(element: CefPostDataElement) = false
            override fun addElement(element: CefPostDataElement) = false
            override fun removeElements() {}
        }
    }

    override fun dispose() {}
    /**
     * Every request reports the identifier 0, whereas CEF gives each request its own identifier.
     */
    override fun getIdentifier() = 0L
    override fun isReadOnly() = true
    /**
     * These setters, along with the other set methods below, change nothing. A handler's edits to
     * the URL, method, referrer, headers, body or flags never reach the request, unlike CEF, where
     * a writable request passed to onBeforeResourceLoad takes such changes.
     */
    override fun setURL(url: String) {}
    override fun setMethod(method: String) {}
    override fun setReferrer(url: String, policy: ReferrerPolicy) {}
    override fun getReferrerURL(): String? = headers["Referer"]
    override fun getReferrerPolicy() = ReferrerPolicy.REFERRER_POLICY_DEFAULT
    override fun setPostData(postData: CefPostData) {}
    override fun setHeaderByName(name: String, value: String, overwrite: Boolean) {}
    override fun setHeaderMap(map: MutableMap<String, String>) {}
    override fun set(url: String, method: String, postData: CefPostData, headers: MutableMap<String, String>) {}
    override fun getFlags() = 0
    override fun setFlags(flags: Int) {}
    override fun getFirstPartyForCookies(): String? = null
    override fun setFirstPartyForCookies(url: String) {}
    /**
     * Always reports a main-frame resource and a link transition, whatever was actually loaded;
     * CEF reports the request's real resource and transition type.
     */
    override fun getResourceType() = ResourceType.RT_MAIN_FRAME
    override fun getTransitionType() = TransitionType.TT_LINK
}

private class BytesElement(private val bytes: ByteArray) : CefPostDataElement() {
    override fun getBytesCount() = bytes.size
    override fun getBytes(size: Int, out: ByteArray): Int = size.coerceAtMost(bytes.size).also { bytes.copyInto(out, 0, 0, it) }
    override fun isReadOnly() = true
    override fun dispose() {}
    override fun setToEmpty() {}
    override fun setToFile(fileName: String) {}
    override fun setToBytes(size: Int, bytes: ByteArray) {}
    override fun getType() = Type.PDE_TYPE_BYTES
    override fun getFile(): String? = null
}
