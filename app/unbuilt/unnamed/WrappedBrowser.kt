/*
 * Wraps a CefBrowser so that every call is passed on to the wrapped browser, unchanged and in the
 * same order of arguments. The only change is in the frame getters: each CefFrame they return is
 * put inside a WrappedFrame built with the current frameFactory. The wrapper holds no state
 * besides the factory and the wrapped browser. So loading, closing, zoom, focus and input state
 * are always those of the wrapped browser, and no call order beyond that browser's own is needed.
 */
package unnamed

import java.awt.Component
import java.awt.Point
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent
import java.awt.event.MouseWheelEvent
import java.awt.image.BufferedImage
import java.util.Vector
import java.util.concurrent.CompletableFuture
import org.cef.CefClient
import org.cef.browser.CefBrowser
import org.cef.browser.CefDevToolsClient
import org.cef.browser.CefFrame
import org.cef.browser.CefRequestContext
import org.cef.callback.CefPdfPrintCallback
import org.cef.callback.CefRunFileDialogCallback
import org.cef.callback.CefStringVisitor
import org.cef.handler.CefDialogHandler
import org.cef.handler.CefRenderHandler
import org.cef.handler.CefWindowHandler
import org.cef.input.CefCompositionUnderline
import org.cef.input.CefTouchEvent
import org.cef.misc.CefPdfPrintSettings
import org.cef.misc.CefRange
import org.cef.network.CefRequest

/**
 * frameFactory is a var and is read each time a frame is wrapped, so assigning it changes only the
 * frames returned after the assignment.
 */
class WrappedBrowser(
    var frameFactory: FrameFactory,
    private val delegate: CefBrowser
) : CefBrowser {

    /**
     * The safe call keeps a failed lookup as null rather than wrapping it. Each successful call
     * builds a new WrappedFrame, so two lookups of the same frame give distinct wrapper objects.
     */
    override fun getFrameByIdentifier(identifier: String?): CefFrame? =
        delegate.getFrameByIdentifier(identifier)?.wrap()

    override fun getFrameByName(name: String?): CefFrame? =
        delegate.getFrameByName(name)?.wrap()

    /**
     * Unlike the lookups by identifier or name, the main and focused frames are wrapped without a
     * null-safe call, and the return type is non-null.
     */
    override fun getMainFrame(): CefFrame =
        delegate.mainFrame.wrap()

    override fun getFocusedFrame(): CefFrame =
        delegate.focusedFrame.wrap()

    override fun createImmediately() {
        delegate.createImmediately()
    }

    /**
     * The component, client, request context and handlers are returned as the wrapped browser's
     * own objects, not wrapped. Code that reaches through them works on the inner browser
     * directly.
     */
    override fun getUIComponent(): Component? =
        delegate.uiComponent

    override fun getClient(): CefClient? =
        delegate.client

    override fun getRequestContext(): CefRequestContext? =
        delegate.requestContext

    override fun getRenderHandler(): CefRenderHandler? =
        delegate.renderHandler

    override fun getWindowHandler(): CefWindowHandler? =
        delegate.windowHandler

    override fun canGoBack(): Boolean =
        delegate.canGoBack()

    override fun goBack() {
        delegate.goBack()
    }

    override fun canGoForward(): Boolean =
        delegate.canGoForward()

    override fun goForward() {
        delegate.goForward()
    }

    override fun isLoading(): Boolean =
        delegate.isLoading()

    override fun reload() {
        delegate.reload()
    }

    override fun reloadIgnoreCache() {
        delegate.reloadIgnoreCache()
    }

    override fun stopLoad() {
        delegate.stopLoad()
    }

    override fun getIdentifier(): Int =
        delegate.identifier

    /**
     * Frame identifiers and names come back as the wrapped browser's vectors. Only CefFrame
     * results go through the frame factory.
     */
    override fun getFrameIdentifiers(): Vector<String>? =
        delegate.frameIdentifiers

    override fun getFrameNames(): Vector<String>? =
        delegate.frameNames

    override fun getFrameCount(): Int =
        delegate.frameCount

    override fun isPopup(): Boolean =
        delegate.isPopup()

    override fun hasDocument(): Boolean =
        delegate.hasDocument()

    override fun viewSource() {
        delegate.viewSource()
    }

    override fun getSource(visitor: CefStringVisitor?) {
        delegate.getSource(visitor)
    }

    override fun getText(visitor: CefStringVisitor?) {
        delegate.getText(visitor)
    }

    override fun loadRequest(request: CefRequest?) {
        delegate.loadRequest(request)
    }

    override fun loadURL(url: String?) {
        delegate.loadURL(url)
    }

    override fun executeJavaScript(code: String?, url: String?, line: Int) {
        delegate.executeJavaScript(code, url, line)
    }

    override fun getURL(): String? =
        delegate.url

    /**
     * The close steps (close, setCloseAllowed, doClose, onBeforeClose) are forwarded one for one.
     * isClosing and isClosed therefore report the wrapped browser's own progress.
     */
    override fun close(force: Boolean) {
        delegate.close(force)
    }

    override fun setCloseAllowed() {
        delegate.setCloseAllowed()
    }

    override fun doClose(): Boolean =
        delegate.doClose()

    override fun onBeforeClose() {
        delegate.onBeforeClose()
    }

    override fun isClosing(): Boolean =
        delegate.isClosing

    override fun isClosed(): Boolean =
        delegate.isClosed

    override fun setFocus(focus: Boolean) {
        delegate.setFocus(focus)
    }

    override fun setWindowVisibility(visible: Boolean) {
        delegate.setWindowVisibility(visible)
    }

    override fun getZoomLevel(): Double =
        delegate.zoomLevel

    /**
     * Kotlin property assignment here calls the wrapped browser's setZoomLevel, so the level is
     * passed through as given.
     */
    override fun setZoomLevel(level: Double) {
        delegate.zoomLevel = level
    }

    override fun runFileDialog(
        mode: CefDialogHandler.FileDialogMode?,
        title: String?,
        defaultFilePath: String?,
        filters: Vector<String>?,
        callback: CefRunFileDialogCallback?
    ) {
        delegate.runFileDialog(mode, title, defaultFilePath, filters, callback)
    }

    override fun startDownload(url: String?) {
        delegate.startDownload(url)
    }

    override fun print() {
        delegate.print()
    }

    override fun printToPDF(path: String?, settings: CefPdfPrintSettings?, callback: CefPdfPrintCallback?) {
        delegate.printToPDF(path, settings, callback)
    }

    override fun find(searchText: String?, forward: Boolean, matchCase: Boolean, findNext: Boolean) {
        delegate.find(searchText, forward, matchCase, findNext)
    }

    override fun stopFinding(clearSelection: Boolean) {
        delegate.stopFinding(clearSelection)
    }

    /**
     * The dev-tools browser is returned as is, not inside a WrappedBrowser, so frames taken from
     * it are not wrapped by frameFactory.
     */
    override fun getDevTools(): CefBrowser? =
        delegate.devTools

    override fun getDevTools(point: Point?): CefBrowser? =
        delegate.getDevTools(point)

    override fun getDevToolsClient(): CefDevToolsClient? =
        delegate.devToolsClient

    override fun replaceMisspelling(word: String?) {
        delegate.replaceMisspelling(word)
    }

    override fun wasResized(width: Int, height: Int) {
        delegate.wasResized(width, height)
    }

    override fun notifyScreenInfoChanged() {
        delegate.notifyScreenInfoChanged()
    }

    /**
     * Input events are handed over as the same event objects, with no change to coordinates or
     * modifiers.
     */
    override fun sendKeyEvent(event: KeyEvent?) {
        delegate.sendKeyEvent(event)
    }

    override fun sendMouseEvent(event: MouseEvent?) {
        delegate.sendMouseEvent(event)
    }

    override fun sendMouseWheelEvent(event: MouseWheelEvent?) {
        delegate.sendMouseWheelEvent(event)
    }

    override fun sendTouchEvent(event: CefTouchEvent?) {
        delegate.sendTouchEvent(event)
    }

    /**
     * The future comes straight from the wrapped browser, so its completion and failures are the
     * wrapped browser's.
     */
    override fun createScreenshot(nativeResolution: Boolean): CompletableFuture<BufferedImage>? =
        delegate.createScreenshot(nativeResolution)

    /**
     * The IME calls keep the same argument order and ranges as the wrapped browser's methods.
     */
    override fun ImeSetComposition(
        text: String?,
        underlines: List<CefCompositionUnderline>?,
        replacementRange: CefRange?,
        selectionRange: CefRange?
    ) {
        delegate.ImeSetComposition(text, underlines, replacementRange, selectionRange)
    }

    override fun ImeCommitText(
        text: String?,
        replacementRange: CefRange?,
        relativeCursorPosition: Int
    ) {
        delegate.ImeCommitText(text, replacementRange, relativeCursorPosition)
    }

    override fun ImeFinishComposingText(keepSelection: Boolean) {
        delegate.ImeFinishComposingText(keepSelection)
    }

    override fun ImeCancelComposing() {
        delegate.ImeCancelComposing()
    }

    /**
     * The windowless frame rate is set and read on the wrapped browser. The getter returns its
     * future unchanged.
     */
    override fun setWindowlessFrameRate(frameRate: Int) {
        delegate.setWindowlessFrameRate(frameRate)
    }

    override fun getWindowlessFrameRate(): CompletableFuture<Int>? =
        delegate.windowlessFrameRate

    /**
     * Builds a new WrappedFrame from the receiver and the value frameFactory holds at the moment
     * of the call.
     */
    private fun CefFrame.wrap() = WrappedFrame(frameFactory, this)

    companion object
}
