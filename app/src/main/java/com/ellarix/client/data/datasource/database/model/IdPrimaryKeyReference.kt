/*
 * Reads and writes ProxyRealmObject.id exactly as IdFieldReference does, casting the receiver and
 * forwarding to the id accessors.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.types.RealmUUID

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to the primary key [ProxyRealmObject.id].
 */
internal object IdPrimaryKeyReference : MutablePropertyReference1Impl(
    ProxyRealmObject::class.java,
    "id",
    "getId()Lio/realm/kotlin/types/RealmUUID;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as ProxyRealmObject).id

    /**
     * A null or non-RealmUUID value fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ProxyRealmObject).id = value as RealmUUID
    }
}
