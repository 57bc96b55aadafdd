/*
 * Mutable property reference to ScriptPackageRealmObject._createdAt, a RealmInstant; get and set
 * cast the receiver and forward.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.types.RealmInstant
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ScriptPackageRealmObjectCreatedAtFieldAccessor : MutablePropertyReference1Impl(
    ScriptPackageRealmObject::class.java, "_createdAt", "get_createdAt()Lio/realm/kotlin/types/RealmInstant;", 0
) {
    override fun get(obj: Any?): Any? {
        return (obj as ScriptPackageRealmObject)._createdAt
    }
    /**
     * Non-null cast: assigning null throws NullPointerException rather than clearing the
     * timestamp.
     */
    override fun set(obj: Any?, value: Any?) {
        (obj as ScriptPackageRealmObject)._createdAt = value as RealmInstant
    }
}
