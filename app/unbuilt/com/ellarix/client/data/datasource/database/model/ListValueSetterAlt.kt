/*
 * Overwrites a list property of a managed realm object with the list inside a RealmAny captured at
 * construction. On invoke, it fetches the list pointer for the stored key, empties it, and uses a
 * list operator tied to the object's mediator and owner to insert all captured elements at
 * position 0, passing the stored update policy and cache.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.ObjectCache
import io.realm.kotlin.internal.RealmAnyListOperator
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.types.RealmAny

class ListValueSetterAlt : Function1<RealmAny, Any> {
    private val reference: RealmObjectReference<*>
    private val key: Long
    /**
     * Must be a RealmAny holding a list; a value of another type throws at the cast in invoke.
     */
    private val `value`: Any?
    private val updatePolicy: UpdatePolicy
    private val cache: ObjectCache

    constructor(
        reference: RealmObjectReference<*>,
        key: Long,
        `value`: Any?,
        updatePolicy: UpdatePolicy,
        cache: ObjectCache
    ) {
        this.reference = reference
        this.key = key
        this.`value` = `value`
        this.updatePolicy = updatePolicy
        this.cache = cache
    }

    public override fun invoke(`propertyValue`: RealmAny): Any {
        val listPointer = RealmInterop.realm_set_list(reference.objectPointer, PropertyKey(key))
        // Emptying the list first means the insert at 0 yields only the captured elements, with no
        // leftovers after them.
        RealmInterop.realm_list_clear(listPointer)
        val operator: RealmAnyListOperator =
            realmAnyListOperator(reference.mediator, reference.owner, listPointer, false, false)
        return operator.insertAll(0, (`value` as RealmAny).asList(), updatePolicy, cache)
    }
}
