/*
 * Holds one dataset group item definition as an embedded Realm object, storing its value type as a
 * string that typeEnum converts to and from ValueType.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.types.EmbeddedRealmObject

class DatasetGroupItemDefinitionRealmObject : EmbeddedRealmObject {
    var key: String = ""
    var name: String = ""
    var description: String = ""
    var position: Int = -1
    var isNullable: Boolean = false
    var isScriptIdentifier: Boolean = false
    private var type: String = ValueType.UNKNOWN.value

    var typeEnum: ValueType
        get() = try {
            // A stored string that matches no entry makes first throw, so the getter returns
            // UNKNOWN.
            ValueType.entries.first { it.value == type }
        } catch (e: NoSuchElementException) {
            ValueType.UNKNOWN
        }
        set(value) {
            type = value.value
        }
}
