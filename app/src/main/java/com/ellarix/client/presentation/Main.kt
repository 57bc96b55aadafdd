/*
 * Runs app setup once, then main builds the Compose application from MainComposables content.
 */
package com.ellarix.client.presentation

import androidx.compose.ui.window.application
import unnamed.AppInit
import unnamed.MainComposables

private val appInit = AppInit.initialize()

fun main() = application {
    MainComposables.content(this)
}
