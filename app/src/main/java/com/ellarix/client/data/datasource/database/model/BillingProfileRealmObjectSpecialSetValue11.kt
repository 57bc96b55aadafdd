/*
 * Overwrites a list property of a managed billing profile with the elements of a RealmAny list.
 * The property is opened as a native list, emptied, and then refilled from index 0 through a
 * RealmAny list operator that uses the given update policy and cache.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.UnmanagedToManagedObjectCache
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.types.RealmAny

// Replaces the list stored in the property with the elements of the RealmAny list value.
internal class BillingProfileRealmObjectSpecialSetValue11(
  private val obj: RealmObjectReference<BillingProfileRealmObject>,
  private val key: PropertyKey,
  private val value: Any?,
  private val updatePolicy: UpdatePolicy,
  private val cache: UnmanagedToManagedObjectCache
) : (RealmAny) -> Any {
  /**
   * The invoke argument is ignored; the elements come from the constructor value, which must be a
   * RealmAny holding a list or the cast fails.
   */
  override fun invoke(any: RealmAny): Any {
    val listPointer = RealmInterop.realm_set_list(obj.objectPointer, key)
    // Clearing first makes the result exactly the new list: old [a, b, c] with new [x] becomes
    // [x], not [x, a, b, c].
    RealmInterop.realm_list_clear(listPointer)
    return realmAnyListOperator(
      obj.mediator,
      obj.owner,
      listPointer,
      false,
      false
    ).insertAll(
      0,
      (value as RealmAny).asList(),
      updatePolicy,
      cache
    )
  }
}
