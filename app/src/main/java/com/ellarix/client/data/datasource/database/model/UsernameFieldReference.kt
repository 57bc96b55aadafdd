/*
 * Exposes ProxyRealmObject.username as a mutable property reference; get and set cast the receiver
 * and forward to the username accessors.
 */
package com.ellarix.client.data.datasource.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to [ProxyRealmObject.username] used by the Realm schema fields.
 */
internal object UsernameFieldReference : MutablePropertyReference1Impl(
    ProxyRealmObject::class.java,
    "username",
    "getUsername()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as ProxyRealmObject).username

    /**
     * The String? cast lets null through.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ProxyRealmObject).username = value as String?
    }
}
