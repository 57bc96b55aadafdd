@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

/**
 * A [Function1] for setting a [RealmAny] to a [RealmObject]'s property. This [Function1] is
 * specialized to set a RealmAny which has a map as its backing type: the stored dictionary is
 * cleared and the entries of [value] are put.
 */
class SetRealmAnyMap(
    private val obj: RealmObjectReference<out BaseRealmObject>,
    private val key: PropertyKey,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, BaseRealmObject>
) : Function1<RealmAny, Unit> {
    override fun invoke(p1: RealmAny) {
        // The entries come from value, not p1, and p1 is never read.
        val dictionary =
            RealmInterop.realm_set_dictionary(obj.objectPointer, key)
        // If the map already has values they need to be cleared before setting the new set.
        RealmInterop.realm_dictionary_clear(dictionary)
        val operator =
            realmAnyMapOperator(
                obj.mediator,
                obj.owner,
                dictionary,
                false,
                false
            )
        // If value is not a RealmAny, the cast fails after the clear and leaves the dictionary
        // empty. Unlike the list setter, this returns nothing.
        operator.putAll(
            (value as RealmAny).asDictionary(),
            updatePolicy,
            cache
        )
    }
}
