/*
 * Builds one field state per configuration item and keeps each field's visibility and enabled
 * flags in step with the section's current values. Every field update calls refresh, which takes a
 * snapshot through collectValues and checks each item's state modifier against it. Validators read
 * values through toScriptConfig. Changes from selector fields go to onChange together with this
 * section.
 */
package unnamed

import com.ellarix.sdk.statemodifier.ScriptConfig
import com.ellarix.sdk.statemodifier.Visibility

/**
 * State for a specific group of items
 */
class ScriptFormSection(
    private val items: List<ConfigItemHolder<*>>,
    private val onChange: (ConfigItemHolder<*>, ValueState<*>, ScriptFormSection) -> Unit,
) {
    /**
     * Each field is marked required exactly when its definition is not nullable.
     */
    val renderedItems: Map<ConfigItemHolder<*>, ConfigurationItem<*, *>> = items.associateWith { definition ->
        createFieldState(
            definition,
            ::onItemUpdated,
            { toScriptConfig(this) },
            { item, state -> invokeChange(this, item, state) },
        ).also { it.required.value = !definition.definition.isNullable }
    }

    private fun invokeChange(
        scriptGroup: ScriptFormSection,
        item: ConfigItemHolder<*>,
        state: ValueState<*>,
    ) {
        scriptGroup.onChange(item, state, scriptGroup)
    }

    private fun toScriptConfig(scriptGroup: ScriptFormSection): ScriptConfig {
        return MapScriptConfig(scriptGroup.collectValues())
    }

    private fun onItemUpdated(changed: ConfigurationItem<*, *>) = refresh()

    /**
     * Refreshes visibility and enabled states of all items
     */
    fun refresh() {
        // One snapshot serves both passes, so every item is judged against the same values; items
        // without a state modifier keep their flags.
        val environment = collectValues()

        // Update visibility states
        renderedItems.forEach { (definition, state) ->
            definition.definition.stateModifier?.let { modifier ->
                val isVisible = modifier.getVisibility(MapScriptConfig(environment)) != Visibility.Hidden
                state.visible.value = isVisible
            }
        }

        // Update enabled states
        renderedItems.forEach { (definition, state) ->
            if (definition.definition.stateModifier != null) {
                val isEnabled = EnabledEvaluator.isEnabled(definition.definition, MapScriptConfig(environment))
                state.enabled.value = isEnabled
            }
        }
    }

    /**
     * Collects current values from all items in this group
     */
    fun collectValues(): Map<String, Any> = renderedItems.entries.mapNotNull {
        // Items with no current value are dropped, so their keys are missing from the map, and
        // MapScriptConfig then falls back to the dataset or a null value.
        val value = it.value.currentValue() ?: return@mapNotNull null
        it.key.definition.key to value
    }.toMap()
}
