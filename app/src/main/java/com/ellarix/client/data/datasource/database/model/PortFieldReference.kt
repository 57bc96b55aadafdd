/*
 * Exposes ProxyRealmObject.port as a mutable property reference; get and set cast the receiver and
 * forward to the port accessors.
 */
package com.ellarix.client.data.datasource.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to [ProxyRealmObject.port] used by the Realm schema fields.
 */
internal object PortFieldReference : MutablePropertyReference1Impl(
    ProxyRealmObject::class.java,
    "port",
    "getPort()Ljava/lang/Integer;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as ProxyRealmObject).port

    /**
     * Accepts null or a boxed Int.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ProxyRealmObject).port = value as Int?
    }
}
