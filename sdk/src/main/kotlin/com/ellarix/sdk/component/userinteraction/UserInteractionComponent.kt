package com.ellarix.sdk.component.userinteraction

/**
 * Shows a page to the user in a browser window; returns the first request [filter] accepts, throws
 * [UserInteractionCanceledException] when the user closes the window.
 */
interface UserInteractionComponent {
    suspend fun showUrl(title: String, url: String, filter: (WebResourceRequest) -> Boolean): WebResourceRequest
    suspend fun showHtml(title: String, html: String, filter: (WebResourceRequest) -> Boolean): WebResourceRequest
}
