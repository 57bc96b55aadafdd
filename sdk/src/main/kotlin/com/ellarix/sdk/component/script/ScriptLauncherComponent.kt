package com.ellarix.sdk.component.script

import com.ellarix.sdk.Script

interface ScriptLauncherComponent {
    /** Starts a child script of the same package; throws [StartScriptException] when it cannot. */
    suspend fun start(cls: Class<out Script<*>>, parameters: ScriptParameters): ScriptHandle
}
