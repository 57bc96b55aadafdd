/*
 * Mutable property reference to ScriptPackageRealmObject.id, with get and set casting the receiver
 * and delegating to the property.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.types.RealmUUID
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ScriptPackageRealmObjectIdFieldAccessor : MutablePropertyReference1Impl(
    ScriptPackageRealmObject::class.java, "id", "getId()Lio/realm/kotlin/types/RealmUUID;", 0
) {
    override fun get(obj: Any?): Any? {
        return (obj as ScriptPackageRealmObject).id
    }
    /**
     * The cast targets non-null RealmUUID, so a null value throws NullPointerException instead of
     * clearing the id.
     */
    override fun set(obj: Any?, value: Any?) {
        (obj as ScriptPackageRealmObject).id = value as RealmUUID
    }
}
