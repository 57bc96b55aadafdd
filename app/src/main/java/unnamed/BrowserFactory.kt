package unnamed

import dev.datlag.kcef.KCEF
import dev.datlag.kcef.KCEFBrowser
import dev.datlag.kcef.KCEFBuilder
import dev.datlag.kcef.KCEFClient
import org.cef.handler.CefLoadHandler
import org.cef.handler.CefRequestHandler
import java.awt.Component

/** KCEF's builder, as KcefInitializerImpl configures it. */
typealias KcefSetupScope = KCEFBuilder

interface KcefInitializer {
    suspend fun initializeKcef()
}

/** What a browser window needs of its engine: a client with the handlers, and pages shown as a Swing component. */
interface BrowserClient {
    fun addRequestHandler(handler: CefRequestHandler)
    fun addLoadHandler(handler: CefLoadHandler)
    fun dispose()
}

interface BrowserView {
    val uiComponent: Component
}

interface BrowserHandle {
    val client: BrowserClient
    fun load(url: String): BrowserView
    fun loadHtml(html: String): BrowserView
}

/**
 * The embedded browser engine (KCEF): initialised once at start, then one client for each browser window.
 * With the setting browser.chromium (the path of a Chromium binary) the stand-in in stubs/browser is used instead.
 */
object BrowserFactory {
    private val chromium: String? get() = System.getProperty("browser.chromium")

    suspend fun initialize(
        builder: (KcefSetupScope) -> Unit,
        onRestartRequired: () -> Unit,
        onError: (Throwable?) -> Unit,
    ) {
        if (chromium == null) KCEF.init(builder = builder, onError = { onError(it) }, onRestartRequired = { onRestartRequired() })
    }

    fun create(): BrowserHandle = chromium?.let { stubs.ChromiumBrowser(it) } ?: KcefBrowserHandle(KCEF.newClientBlocking())
}

private class KcefBrowserHandle(private val kcef: KCEFClient) : BrowserHandle {
    override val client = object : BrowserClient {
        override fun addRequestHandler(handler: CefRequestHandler) { kcef.addRequestHandler(handler) }
        override fun addLoadHandler(handler: CefLoadHandler) { kcef.addLoadHandler(handler) }
        override fun dispose() = kcef.dispose()
    }

    override fun load(url: String) = view(kcef.createBrowser(url))

    override fun loadHtml(html: String) = view(kcef.createBrowserWithHtml(html, KCEFBrowser.BLANK_URI))

    private fun view(browser: KCEFBrowser) = object : BrowserView {
        override val uiComponent: Component = browser.uiComponent
    }
}
