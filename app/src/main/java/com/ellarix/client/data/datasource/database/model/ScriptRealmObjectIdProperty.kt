/*
 * Binds the name id and the getId JVM descriptor to ScriptRealmObject's id field; set accepts only
 * a non-null RealmUUID, and any other value makes the cast throw.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.types.RealmUUID
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ScriptRealmObjectIdProperty : MutablePropertyReference1Impl(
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
