/*
 * Reads and writes ScriptRealmObject's id field under the same name and getter descriptor as the
 * id accessor, so both references reach the same RealmUUID value.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.types.RealmUUID
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ScriptRealmObjectPrimaryKeyProperty : MutablePropertyReference1Impl(
    ScriptRealmObject::class.java,
    "id",
    "getId()Lio/realm/kotlin/types/RealmUUID;",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as ScriptRealmObject).id
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ScriptRealmObject).id = value as RealmUUID
    }
}
