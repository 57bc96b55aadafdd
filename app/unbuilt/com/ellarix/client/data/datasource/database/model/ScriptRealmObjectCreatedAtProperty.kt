/*
 * Property reference for ScriptRealmObject._createdAt under its get_createdAt JVM descriptor; get
 * returns the RealmInstant as Any?, and set throws unless it is given a non-null RealmInstant.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.types.RealmInstant
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ScriptRealmObjectCreatedAtProperty : MutablePropertyReference1Impl(
    ScriptRealmObject::class.java,
    "_createdAt",
    "get_createdAt()Lio/realm/kotlin/types/RealmInstant;",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as ScriptRealmObject)._createdAt
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ScriptRealmObject)._createdAt = value as RealmInstant
    }
}
