package unnamed

import com.ellarix.sdk.statemodifier.ScriptConfig
import com.ellarix.sdk.statemodifier.Visibility

object EnabledEvaluator {
    /** An item without a state modifier is always enabled; otherwise only while it is Visible. */
    fun isEnabled(item: ScriptConfigurationItemDefinition, config: ScriptConfig): Boolean =
        item.stateModifier?.getVisibility(config)?.let { it == Visibility.Visible } ?: true
}
