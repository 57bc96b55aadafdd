/*
 * Exposes ProxyGroupRealmObject.proxies as a mutable property reference; get and set cast the
 * receiver and forward to the proxies accessors.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.types.RealmList

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to [ProxyGroupRealmObject.proxies], the backlink source of [ProxyRealmObject.group].
 */
@Suppress("UNCHECKED_CAST")
internal object GroupProxiesReference : MutablePropertyReference1Impl(
    ProxyGroupRealmObject::class.java,
    "proxies",
    "getProxies()Lio/realm/kotlin/types/RealmList;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as ProxyGroupRealmObject).proxies

    /**
     * The element type is erased, so only the RealmList type itself is checked at this cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ProxyGroupRealmObject).proxies = value as RealmList<ProxyRealmObject>
    }
}
