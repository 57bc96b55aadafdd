/*
 * Disposes a browser handle's client when a Compose effect leaves composition.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult

class BrowserDisposableEffect(
    private val browser: BrowserHandle
) : DisposableEffectResult {
    override fun dispose() {
        browser.client.dispose()
    }
}
