/*
 * Gives reflective read and write access to ScriptRealmObject.children under its getter's JVM
 * signature; a receiver of any other type fails the cast with ClassCastException.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ScriptRealmObjectChildrenProperty : MutablePropertyReference1Impl(
    ScriptRealmObject::class.java,
    "children",
    "getChildren()Lio/realm/kotlin/types/RealmList;",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as ScriptRealmObject).children
    /**
     * At runtime this cast checks only that the value is a RealmList, because the
     * ScriptRealmObject element type is erased.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ScriptRealmObject).children = value as RealmList<ScriptRealmObject>
    }
}
