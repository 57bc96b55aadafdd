/*
 * Mutable property reference to the same id property that ScriptPackageRealmObjectIdFieldAccessor
 * covers, with identical casting get and set.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.types.RealmUUID
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ScriptPackageRealmObjectPrimaryKeyIdAccessor : MutablePropertyReference1Impl(
    ScriptPackageRealmObject::class.java, "id", "getId()Lio/realm/kotlin/types/RealmUUID;", 0
) {
    override fun get(obj: Any?): Any? {
        return (obj as ScriptPackageRealmObject).id
    }
    /**
     * Non-null cast: passing null throws NullPointerException.
     */
    override fun set(obj: Any?, value: Any?) {
        (obj as ScriptPackageRealmObject).id = value as RealmUUID
    }
}
