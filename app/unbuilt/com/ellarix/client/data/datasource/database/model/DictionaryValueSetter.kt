/*
 * Replaces a dictionary property of a managed realm object with the dictionary held in the value
 * captured at construction. invoke obtains a dictionary pointer for the property key, empties it,
 * and refills it through a map operator bound to the object's mediator and owner, using the stored
 * update policy and object cache.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.ObjectCache
import io.realm.kotlin.internal.RealmAnyMapOperator
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.types.RealmAny

class DictionaryValueSetter(
    private val reference: RealmObjectReference<*>,
    private val key: Long,
    private val `value`: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: ObjectCache
) : Function1<RealmAny, Unit> {
    public override fun invoke(`propertyValue`: RealmAny) {
        val pointer = RealmInterop.realm_set_dictionary(reference.objectPointer, PropertyKey(key))
        // Clearing first makes the result match the captured dictionary exactly instead of merging
        // it with old entries.
        RealmInterop.realm_dictionary_clear(pointer)
        val operator: RealmAnyMapOperator =
            realmAnyMapOperator(reference.mediator, reference.owner, pointer, false, false)
        // A captured value that is not a RealmAny fails this cast and throws.
        operator.putAll((`value` as RealmAny).asDictionary(), updatePolicy, cache)
    }
}
