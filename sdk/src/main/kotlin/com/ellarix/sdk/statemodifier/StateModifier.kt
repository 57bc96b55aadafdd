package com.ellarix.sdk.statemodifier

/** Decides from the current values whether a configuration item shows, and whether its value is wrong. */
interface StateModifier {
    fun getVisibility(config: ScriptConfig): Visibility
    fun getError(config: ScriptConfig): String?
}
