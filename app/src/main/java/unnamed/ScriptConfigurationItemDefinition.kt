/*
 * Describes one configuration item: key, display text, position, type, nullability, optional state
 * modifier and identifier flag.
 */
package unnamed

import com.ellarix.sdk.statemodifier.StateModifier

data class ScriptConfigurationItemDefinition(
    val name: String,
    val description: String,
    val key: String,
    val position: Int,
    val type: ConfigItemType,
    val isNullable: Boolean,
    val stateModifier: StateModifier?,
    val isScriptIdentifier: Boolean,
)
