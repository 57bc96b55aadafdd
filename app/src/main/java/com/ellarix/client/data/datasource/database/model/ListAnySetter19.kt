/*
 * Replaces a list property of a managed Realm object with the list in the captured RealmAny.
 * Invoke gets the native list by property key, clears it, and inserts every element through a list
 * operator bound to the object's mediator and owner, returning the operator's result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

public class ListAnySetter19(private val reference: RealmObjectReference<*>, private val key: Long, private val value: Any, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<BaseRealmObject, BaseRealmObject>) : (RealmAny) -> Any {
  public override operator fun invoke(value: RealmAny): Any {
    val listPointer = RealmInterop.realm_set_list(this.reference.objectPointer, PropertyKey(this.key))
    io.realm.kotlin.internal.interop.RealmInterop.realm_list_clear(listPointer)
    val operator = io.realm.kotlin.internal.realmAnyListOperator(this.reference.mediator, this.reference.owner, listPointer, false, false)
    // After the clear the list is empty, so inserting at index 0 keeps the stored order: a prior
    // [x, y, z] and a stored [a, b] give [a, b].
    return operator.insertAll(0, (this.value as RealmAny).asList(), this.updatePolicy, this.cache)
  }
}
