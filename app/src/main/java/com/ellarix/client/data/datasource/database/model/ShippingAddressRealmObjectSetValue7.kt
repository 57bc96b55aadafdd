/*
 * Replaces a property's contents with the list held in the captured value. The property is set to
 * a list and that list is cleared. Every element of value is then inserted from index 0 through a
 * RealmAny list operator, so the stored list ends up holding value's elements in order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

class ShippingAddressRealmObjectSetValue7(
    private val obj: RealmObjectReference<out BaseRealmObject>,
    private val key: PropertyKey,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>
) : Function1<RealmAny, Any?> {
    override fun invoke(realmAny: RealmAny): Any? {
        val pointer = RealmInterop.realm_set_list(obj.objectPointer, key)
        RealmInterop.realm_list_clear(pointer)
        val operator = realmAnyListOperator(
            obj.mediator,
            obj.owner,
            pointer,
            false,
            false
        )
        // The invoke argument is not read; value must be a RealmAny or the cast throws.
        return operator.insertAll(0, (value as RealmAny).asList(), updatePolicy, cache)
    }
}
