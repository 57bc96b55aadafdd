@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

/**
 * A [Function1] for setting a [RealmAny] to a [RealmObject]'s property. This [Function1] is
 * specialized to set a RealmAny which has a list as its backing type: the stored list is cleared
 * and the elements of [value] are inserted.
 */
class SetRealmAnyListCopy(
    private val obj: RealmObjectReference<out BaseRealmObject>,
    private val key: PropertyKey,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, BaseRealmObject>,
) : Function1<RealmAny, Any?> {
    override fun invoke(p1: RealmAny): Any? {
        // The elements come from value, not p1, and p1 is never read.
        val list = RealmInterop.realm_set_list(obj.objectPointer, key)
        // If the list already has values they need to be cleared before setting the new set.
        RealmInterop.realm_list_clear(list)
        val operator =
            realmAnyListOperator(
                obj.mediator,
                obj.owner,
                list,
                false,
                false,
            )
        // Inserting at index 0 of the just-cleared list keeps value's order. If value is not a
        // RealmAny, the cast fails after the clear and leaves the list empty.
        return operator.insertAll(
            0,
            (value as RealmAny)
                .asList(),
            updatePolicy,
            cache,
        )
    }
}
