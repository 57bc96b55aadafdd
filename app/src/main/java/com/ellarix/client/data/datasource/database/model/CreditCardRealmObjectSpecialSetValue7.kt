/*
 * Overwrites one property of a managed CreditCardRealmObject with a list rebuilt from the RealmAny
 * list passed to the constructor. The invoke parameter is ignored.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

// Replaces the property with a fresh list holding the elements of the stored RealmAny list.
internal class CreditCardRealmObjectSpecialSetValue7(private val obj: RealmObjectReference<CreditCardRealmObject>, private val key: Long, private val value: (Any), private val updatePolicy: UpdatePolicy, private val cache: MutableMap<BaseRealmObject, BaseRealmObject>) : Function1<RealmAny, Any> {
    override fun invoke(p1: RealmAny): Any {
        // The list is emptied and then filled from index 0. A four-element source ends as a
        // four-element property list at indices 0 to 3, with no earlier elements left.
        val pointer = RealmInterop.realm_set_list(obj.objectPointer, PropertyKey(key))
        RealmInterop.realm_list_clear(pointer)
        val operator = realmAnyListOperator(obj.mediator, obj.owner, pointer, false, false)
        return operator.insertAll(0, (value as RealmAny).asList(), updatePolicy, cache)
    }
}
