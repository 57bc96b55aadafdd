/*
 * Sets one property of a managed CreditCardRealmObject to a dictionary filled from the RealmAny
 * dictionary held in the constructor's value. The invoke argument is not used.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

// Replaces the property with a fresh dictionary holding the entries of the stored RealmAny dictionary.
internal class CreditCardRealmObjectSpecialSetValue4(private val obj: RealmObjectReference<CreditCardRealmObject>, private val key: Long, private val value: (Any), private val updatePolicy: UpdatePolicy, private val cache: MutableMap<BaseRealmObject, BaseRealmObject>) : Function1<RealmAny, Unit> {
    override fun invoke(p1: RealmAny) {
        // The clear makes the write a full replacement rather than a merge. Old key "c" is dropped
        // even when the source holds only "a", leaving one entry.
        val pointer = RealmInterop.realm_set_dictionary(obj.objectPointer, PropertyKey(key))
        RealmInterop.realm_dictionary_clear(pointer)
        val operator = realmAnyMapOperator(obj.mediator, obj.owner, pointer, false, false)
        operator.putAll((value as RealmAny).asDictionary(), updatePolicy, cache)
    }
}
