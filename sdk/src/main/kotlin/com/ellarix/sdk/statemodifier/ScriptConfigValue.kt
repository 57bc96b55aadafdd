/*
 * Holds one configuration value as a closed set of typed wrappers, so a `when` over a
 * ScriptConfigValue can cover every case without an else branch. Each subclass carries a single
 * value, and a sequence holds further values of this same type.
 */
package com.ellarix.sdk.statemodifier

import com.ellarix.sdk.models.account.AccountGroup
import com.ellarix.sdk.models.billing.BillingProfileGroup
import com.ellarix.sdk.models.proxy.ProxyGroup

sealed class ScriptConfigValue {
    data class IntScriptConfigValue(val value: Int) : ScriptConfigValue()
    data class DoubleScriptConfigValue(val value: Double) : ScriptConfigValue()
    data class FloatScriptConfigValue(val value: Float) : ScriptConfigValue()
    data class BooleanScriptConfigValue(val value: Boolean) : ScriptConfigValue()
    data class StringScriptConfigValue(val value: String) : ScriptConfigValue()
    /**
     * Takes a constant of any enum type, so which enum a value belongs to is not fixed by this
     * class.
     */
    data class EnumScriptConfigValue(val value: Enum<*>) : ScriptConfigValue()
    data class ProxyGroupScriptConfigValue(val value: ProxyGroup) : ScriptConfigValue()
    data class BillingProfileGroupScriptConfigValue(val value: BillingProfileGroup) : ScriptConfigValue()
    data class AccountGroupScriptConfigValue(val value: AccountGroup) : ScriptConfigValue()
    /** One value per row of the custom dataset. */
    data class SequenceScriptConfigValue(val values: List<ScriptConfigValue>) : ScriptConfigValue()
    /**
     * A single shared instance stands for "no value".
     */
    data object NullScriptConfigValue : ScriptConfigValue()
}
