package unnamed

import com.ellarix.sdk.models.account.AccountGroup
import com.ellarix.sdk.models.billing.BillingProfileGroup
import com.ellarix.sdk.models.proxy.ProxyGroup
import com.ellarix.sdk.statemodifier.ScriptConfig
import com.ellarix.sdk.statemodifier.ScriptConfigValue

/**
 * Implementation of ScriptConfig that wraps a map of values
 */
class MapScriptConfig(private val values: Map<String, Any?>) : ScriptConfig {
    /**
     * A direct entry always wins; otherwise a key defined by the custom dataset yields one value
     * per dataset item, and any other key yields NullScriptConfigValue.
     */
    override fun valueForKey(key: String): ScriptConfigValue {
        val scalar = values[key]
        if (scalar != null) {
            return scalar.toConfigValue()
        }

        // Keys defined by the custom dataset resolve to one value per dataset item
        val dataset = values[ConfigurationKey.KEY_CUSTOM_DATASET.key] as? CustomDataset
        // The safe cast gives null when the dataset entry is missing or not a CustomDataset, so the
        // "== true" check falls through to the null value.
        if (dataset?.items?.any { it.key == key } == true) {
            val sequence = dataset.entries
                .map { it.lookupValue(key) }
                .map { value -> value?.toConfigValue() ?: ScriptConfigValue.NullScriptConfigValue }.toList()
            return ScriptConfigValue.SequenceScriptConfigValue(sequence)
        }
        return ScriptConfigValue.NullScriptConfigValue
    }

    /**
     * Only the listed types convert; anything else, such as a Long, throws.
     */
    private fun Any.toConfigValue(): ScriptConfigValue = when (this) {
        is Int -> ScriptConfigValue.IntScriptConfigValue(this)
        is Double -> ScriptConfigValue.DoubleScriptConfigValue(this)
        is Float -> ScriptConfigValue.FloatScriptConfigValue(this)
        is Boolean -> ScriptConfigValue.BooleanScriptConfigValue(this)
        is String -> ScriptConfigValue.StringScriptConfigValue(this)
        is ProxyGroupData -> ScriptConfigValue.ProxyGroupScriptConfigValue(ProxyGroup(name, "", proxies.toList()))
        is BillingGroup -> ScriptConfigValue.BillingProfileGroupScriptConfigValue(
            BillingProfileGroup(name, "", profiles.toList())
        )

        is AccountGroupData -> ScriptConfigValue.AccountGroupScriptConfigValue(AccountGroup(name, "", accounts.toList()))
        is Enum<*> -> ScriptConfigValue.EnumScriptConfigValue(this)
        else -> throw RuntimeException("Unsupported type found ${this::class.java.simpleName}")
    }

    private fun DatasetEntry.lookupValue(key: String): Any? = this.fieldValues[key]
}
