/*
 * Exposes the parameters list of a ScriptRealmObject as a mutable property reference whose get and
 * set take an untyped receiver and value.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Passes the owning class, property name and JVM getter signature to the base reference.
 */
internal object ScriptRealmObjectParametersProperty : MutablePropertyReference1Impl(
    ScriptRealmObject::class.java,
    "parameters",
    "getParameters()Lio/realm/kotlin/types/RealmList;",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as ScriptRealmObject).parameters
    /**
     * Only RealmList is checked, never the KeyValueRealmObject element type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ScriptRealmObject).parameters = value as RealmList<KeyValueRealmObject>
    }
}
