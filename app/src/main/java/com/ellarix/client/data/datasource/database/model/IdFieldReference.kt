/*
 * Exposes ProxyRealmObject.id as a mutable property reference; get and set cast the receiver and
 * forward to the id accessors.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.types.RealmUUID

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to [ProxyRealmObject.id] used by the Realm schema fields.
 */
internal object IdFieldReference : MutablePropertyReference1Impl(
    ProxyRealmObject::class.java,
    "id",
    "getId()Lio/realm/kotlin/types/RealmUUID;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as ProxyRealmObject).id

    /**
     * Anything other than a non-null RealmUUID fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ProxyRealmObject).id = value as RealmUUID
    }
}
