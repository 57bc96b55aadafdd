/*
 * Decides whether a configuration map satisfies its definition, returning true only when no item
 * lands in the missing list. Each defined item is checked for presence when enabled, runtime type,
 * non-empty content and, in strict mode, its state modifier error. The map is wrapped once in
 * MapScriptConfig so that enablement and modifiers read the same values. Then a CustomDataset or
 * DatasetEntry stored under the custom dataset key is checked against the items of the
 * definition's first dataset item.
 */
package unnamed

import com.ellarix.sdk.statemodifier.ScriptConfig
import com.ellarix.sdk.statemodifier.ScriptConfigValue
import kotlin.reflect.full.isSubclassOf

/**
 * With duplicate keys, only the earliest item is ever returned; null when no key matches.
 */
fun ConfigurationDefinition.findByKey(key: String): ScriptConfigurationItemDefinition? {
    return items.firstOrNull { it.key == key }
}

fun findFirstAccountItem(definition: ConfigurationDefinition): ScriptConfigurationItemDefinition? {
    return definition.items.firstOrNull { it.type is ConfigItemType.AccountConfigItem }
}

fun findFirstBillingProfileItem(definition: ConfigurationDefinition): ScriptConfigurationItemDefinition? {
    return definition.items.firstOrNull { it.type is ConfigItemType.BillingProfileConfigItem }
}

fun findFirstProxyItem(definition: ConfigurationDefinition): ScriptConfigurationItemDefinition? {
    return definition.items.firstOrNull { it.type is ConfigItemType.ProxyConfigItem }
}

fun findFirstDatasetItem(definition: ConfigurationDefinition): ScriptConfigurationItemDefinition? {
    return definition.items.firstOrNull { it.type is ConfigItemType.DatasetConfigItem }
}

/**
 * allowOptional checks against secondaryType instead of valueType and skips the state modifier
 * check for top-level items.
 */
fun validate(
    definition: ConfigurationDefinition,
    config: Map<String, Any?>,
    allowOptional: Boolean,
): Boolean {
    val missing = mutableListOf<ScriptConfigurationItemDefinition>()
    val sc = MapScriptConfig(config)
    for (item in definition.items) {
        val value = config[item.key]
        // A disabled item may be null without counting as missing, yet it still reaches the state
        // modifier check below.
        if (EnabledEvaluator.isEnabled(item, sc) && value == null) {
            missing.add(item)
            continue
        }
        if (value != null) {
            // The value's runtime class must be this type or a subclass of it, otherwise the item
            // is missing whatever its content.
            val paramType = if(allowOptional) item.type.secondaryType else item.type.valueType
            if(value::class.isSubclassOf(paramType).not()) {
                missing.add(item)
                continue
            }
            // A SizedValue of size 0 fails and one of size 3 passes; a String fails only when
            // empty; the first six types pass once the type check holds.
            val satisfied = when (item.type) {
                ConfigItemType.BooleanConfigItem,
                ConfigItemType.IntConfigItem,
                is ConfigItemType.EnumConfigItem,
                ConfigItemType.FloatConfigItem,
                ConfigItemType.DoubleConfigItem,
                ConfigItemType.FileConfigItem, -> true

                // values without a size count as filled
                ConfigItemType.AccountConfigItem,
                ConfigItemType.BillingProfileConfigItem,
                is ConfigItemType.DatasetConfigItem,
                ConfigItemType.ProxyConfigItem,
                ConfigItemType.ProxyGroupConfigItem -> ((value as? SizedValue)?.size ?: 1) > 0
                ConfigItemType.StringConfigItem -> (value as String).isNotEmpty()

            }
            if (!satisfied) {
                missing.add(item)
                continue
            }
        }

        if (!allowOptional) {
            // Reached only after every check passed or for a null disabled item; any non-null
            // error marks the item.
            if (item.stateModifier?.getError(sc) != null) {
                missing.add(item)
            }
        }
    }

    val dataset = config[ConfigurationKey.KEY_CUSTOM_DATASET.key]

    // a custom dataset must provide every non-nullable list item with a compatible type
    if(dataset is CustomDataset) {
        val list = findFirstDatasetItem(definition)
        // Requires the definition to contain a dataset item whenever a CustomDataset is given,
        // otherwise the !! throws.
        val listType = (list!!.type as ConfigItemType.DatasetConfigItem)
        val expectedItems = listType.items
        val givenItems = dataset.items

        val missingItems = mutableListOf<ScriptConfigurationItemDefinition>()
        expectedItems.forEach {
            val configItem = givenItems.firstOrNull { givenItem -> givenItem.key == it.key}
            if(configItem == null && !it.isNullable) {
                missingItems.add(it)
            } else if(configItem != null) {

                // A differing type still passes when the expected valueType is a subclass of the
                // given one; given items with no expected counterpart are ignored.
                if(it.type != configItem.type) {
                    val itemMatchedClass = it.type.valueType.isSubclassOf(configItem.type.valueType)
                    if(itemMatchedClass.not())
                        missingItems.add(it)
                }

            }


        }

        missing.addAll(missingItems)
        // These expected items are checked against the top-level config, not against the dataset's
        // own values.
        missing.addAll(
            collectUnsatisfied(expectedItems, sc)
        )
    }


    val datasetEntry = config[ConfigurationKey.KEY_CUSTOM_DATASET.key]

    // The same key is read again; only a DatasetEntry value takes this branch.
    if(datasetEntry is DatasetEntry) {
        val list = findFirstDatasetItem(definition)
        val listType = (list!!.type as ConfigItemType.DatasetConfigItem)
        val expectedItems = listType.items

        // only entries with a value are passed on as configuration
        val filtered = datasetEntry.fieldValues.filter { (k,v) -> v != null }

        missing.addAll(
            collectUnsatisfied(expectedItems, MapScriptConfig(filtered))
        )
    }


    return missing.isEmpty()
}

/**
 * Checks state modifier errors whether or not the item is enabled and regardless of allowOptional,
 * so one item can be added twice.
 */
private fun collectUnsatisfied(
    items: List<ScriptConfigurationItemDefinition>,
    config: ScriptConfig,
): List<ScriptConfigurationItemDefinition> {
    val missing = mutableListOf<ScriptConfigurationItemDefinition>()
    for (item in items) {
        if(EnabledEvaluator.isEnabled(item, config)) {
            val value = config.valueForKey(item.key)
            if(value == ScriptConfigValue.NullScriptConfigValue)
                missing.add(item)
            else if (value is ScriptConfigValue.SequenceScriptConfigValue) {
                // A sequence such as [a, null] counts as missing, while an empty sequence does
                // not.
                val hasMissing = value.values.any { it is ScriptConfigValue.NullScriptConfigValue }
                if(hasMissing)
                    missing.add(item)
            }
        }

        if (item.stateModifier?.getError(config) != null) {
            missing.add(item)
        }
    }
    return missing
}
