package com.ellarix.sdk.statemodifier

/** The current configuration values, as a state modifier sees them. */
interface ScriptConfig {
    fun valueForKey(key: String): ScriptConfigValue
}
