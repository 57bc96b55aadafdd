/*
 * Overwrites a dictionary property of a managed billing profile with the entries of a RealmAny
 * dictionary. The property is opened as a native dictionary, cleared, and then filled by putAll on
 * a RealmAny map operator that uses the given update policy and cache.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.UnmanagedToManagedObjectCache
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.types.RealmAny

// Replaces the dictionary stored in the property with the entries of the RealmAny dictionary value.
internal class BillingProfileRealmObjectSpecialSetValue12(
  private val obj: RealmObjectReference<BillingProfileRealmObject>,
  private val key: PropertyKey,
  private val value: Any?,
  private val updatePolicy: UpdatePolicy,
  private val cache: UnmanagedToManagedObjectCache
) : (RealmAny) -> Unit {
  /**
   * The invoke argument is unused; the entries come from the constructor value, which must be a
   * RealmAny holding a dictionary.
   */
  override fun invoke(any: RealmAny) {
    val mapPointer = RealmInterop.realm_set_dictionary(obj.objectPointer, key)
    // putAll only adds or overwrites keys, so without this clear old {a, b} with new {b} would
    // keep a instead of becoming {b}.
    RealmInterop.realm_dictionary_clear(mapPointer)
    realmAnyMapOperator(
      obj.mediator,
      obj.owner,
      mapPointer,
      false,
      false
    ).putAll(
      (value as RealmAny).asDictionary(),
      updatePolicy,
      cache
    )
  }
}
