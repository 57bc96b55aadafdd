package com.ellarix.client.data.datasource.database.model

import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Read-only property reference to [ProxyRealmObject.group] used by the Realm schema fields.
 */
internal object GroupFieldReference : PropertyReference1Impl(
    ProxyRealmObject::class.java,
    "group",
    "getGroup()Lio/realm/kotlin/query/RealmResults;",
    0
) {
    /**
     * There is no setter because group is read-only. A receiver that is not a ProxyRealmObject
     * throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as ProxyRealmObject).group
}
