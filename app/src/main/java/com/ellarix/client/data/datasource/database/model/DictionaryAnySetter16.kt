/*
 * Replaces the contents of one dictionary property of a managed Realm object with the dictionary
 * in the captured value. Invoke gets the native dictionary by property key, empties it, then
 * copies every entry in through a map operator bound to the object's mediator and owner. The
 * suppression lets the file reach internal Realm members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

public class DictionaryAnySetter16(private val reference: RealmObjectReference<*>, private val key: Long, private val value: Any, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<BaseRealmObject, BaseRealmObject>) : (RealmAny) -> Unit {
  public override operator fun invoke(value: RealmAny): Unit {
    val dictionaryPointer = RealmInterop.realm_set_dictionary(this.reference.objectPointer, PropertyKey(this.key))
    // Clearing first makes the write a replacement rather than a merge: an old {x=1} with a stored
    // {a=2} ends as {a=2} only.
    io.realm.kotlin.internal.interop.RealmInterop.realm_dictionary_clear(dictionaryPointer)
    val operator = io.realm.kotlin.internal.realmAnyMapOperator(this.reference.mediator, this.reference.owner, dictionaryPointer, false, false)
    operator.putAll((this.value as RealmAny).asDictionary(), this.updatePolicy, this.cache)
  }
}
