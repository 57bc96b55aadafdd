/*
 * Exposes ProxyRealmObject.address as a mutable property reference; get and set cast the receiver
 * and forward to its address accessors.
 */
package com.ellarix.client.data.datasource.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to [ProxyRealmObject.address] used by the Realm schema fields.
 */
internal object AddressFieldReference : MutablePropertyReference1Impl(
    ProxyRealmObject::class.java,
    "address",
    "getAddress()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as ProxyRealmObject).address

    /**
     * A null value fails the non-null String cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ProxyRealmObject).address = value as String
    }
}
