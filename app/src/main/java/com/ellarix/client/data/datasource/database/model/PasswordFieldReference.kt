/*
 * Exposes ProxyRealmObject.password as a mutable property reference; get and set cast the receiver
 * and forward to the password accessors.
 */
package com.ellarix.client.data.datasource.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to [ProxyRealmObject.password] used by the Realm schema fields.
 */
internal object PasswordFieldReference : MutablePropertyReference1Impl(
    ProxyRealmObject::class.java,
    "password",
    "getPassword()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as ProxyRealmObject).password

    /**
     * The nullable cast accepts null, unlike the address setter.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ProxyRealmObject).password = value as String?
    }
}
