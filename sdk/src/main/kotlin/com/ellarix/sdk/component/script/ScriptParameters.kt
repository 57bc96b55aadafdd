package com.ellarix.sdk.component.script

/** Values a script hands to a child script it starts. */
class ScriptParameters(private val values: Map<String, Any> = emptyMap()) {
    fun getAll(): Map<String, Any> = values
}
