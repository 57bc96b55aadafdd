package unnamed

import dev.datlag.kcef.KCEF
import dev.datlag.kcef.KCEFBrowser
import dev.datlag.kcef.KCEFBuilder
import dev.datlag.kcef.KCEFClient
import org.cef.browser.CefRendering

/** KCEF's builder, as KcefInitializerImpl configures it. */
typealias KcefSetupScope = KCEFBuilder

interface KcefInitializer {
    suspend fun initializeKcef()
}

/**
 * The embedded browser engine (KCEF): initialised once at start, then one client for each browser window.
 */
object BrowserFactory {
    suspend fun initialize(
        builder: (KcefSetupScope) -> Unit,
        onRestartRequired: () -> Unit,
        onError: (Throwable?) -> Unit,
    ) = KCEF.init(builder = builder, onError = { onError(it) }, onRestartRequired = { onRestartRequired() })

    fun create() = BrowserHandle(KCEF.newClientBlocking())
}

class BrowserHandle(val client: KCEFClient) {
    fun load(url: String, rendering: CefRendering = CefRendering.DEFAULT, transparent: Boolean = false): KCEFBrowser =
        client.createBrowser(url, rendering, transparent)

    fun loadHtml(html: String): KCEFBrowser = client.createBrowserWithHtml(html, KCEFBrowser.BLANK_URI)
}
