@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

// Writes an already converted transport value into the given property of a managed object.
internal class BillingProfileRealmObjectSpecialSetValue13(
  private val obj: RealmObjectReference<BillingProfileRealmObject>,
  private val key: PropertyKey
) : (RealmValue) -> Unit {
  override fun invoke(p1: RealmValue) {
    // Delegates to invokeValue, so the setter can also be called by name.
    invokeValue(p1)
  }

  fun invokeValue(value: RealmValue) {
    // Writes by property key; the value is expected in transport form already.
    RealmObjectHelper.setValueTransportByKey(obj, key, value)
  }
}
