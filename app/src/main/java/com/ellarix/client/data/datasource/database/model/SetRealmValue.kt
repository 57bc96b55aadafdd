@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue
import io.realm.kotlin.types.BaseRealmObject

/**
 * A [Function1] that writes a [RealmValue] transport to the property identified by [key] of [obj].
 */
class SetRealmValue(
    private val obj: RealmObjectReference<out BaseRealmObject>,
    private val key: PropertyKey
) : Function1<RealmValue, Unit> {
    override fun invoke(p1: RealmValue) {
        // No allocator is created here, so freeing any memory behind p1 is left to whoever built
        // it.
        RealmObjectHelper.setValueTransportByKey(obj, key, p1)
    }
}
