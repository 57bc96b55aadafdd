package com.ellarix.client.data.datasource.database.model

import androidx.compose.runtime.internal.StabilityInferred
import io.realm.kotlin.types.EmbeddedRealmObject

/**
 * @property key The key.
 * @property value The value associated with the key.
 * @property type The raw name of the value's [ValueType].
 */
@StabilityInferred(parameters = 0)
class KeyValueRealmObject : EmbeddedRealmObject {
    var key: String = ""
    var value: String? = null
    /**
     * Kept as the raw string rather than the enum; typeEnum converts it both ways.
     */
    internal var type: String? = ValueType.UNKNOWN.value

    /**
     * Gets the associated [ValueType] for the [type] property from the database,
     * falling back to [ValueType.UNKNOWN] when no entry matches.
     */
    var typeEnum: ValueType
        get() = try {
        // A stored type that matches no entry makes first throw, so the getter returns UNKNOWN
        // instead of failing.
        ValueType.entries.first { it.value == type }
        } catch (e: NoSuchElementException) {
            ValueType.UNKNOWN
        }
        set(valueType) {
            type = valueType.value
        }
}
