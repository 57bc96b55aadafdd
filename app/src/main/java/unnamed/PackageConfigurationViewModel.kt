/*
 * Flattens an instance's configuration into definition and value pairs held as Compose state: the
 * main script's items first, then the items of each child script.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope

/** The configuration of a task, item by item, for the read-only configuration dialog. */
class PackageConfigurationViewModel(scope: CoroutineScope, instance: ScriptPackageInstance) {
    /**
     * Missing keys or child aliases yield null values; the list is computed only once.
     */
    val items = mutableStateOf(
        instance.definition.mainScript.definition.items.map { Item(it, instance.mainConfiguration[it.key]) } +
            instance.definition.childScripts.flatMap { (alias, child) ->
                child.definition.items.map { Item(it, instance.childConfigurations[alias]?.get(it.key)) }
            }
    )

    class Item(private val definition: ScriptConfigurationItemDefinition, private val value: Any?) {
        fun definition() = definition
        fun value() = value
    }
}
