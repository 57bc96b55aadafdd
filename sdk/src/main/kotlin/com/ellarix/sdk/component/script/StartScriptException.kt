/*
 * Thrown by ScriptLauncherComponent.start when a child script cannot start.
 */
package com.ellarix.sdk.component.script

class StartScriptException(message: String?) : Exception(message)
