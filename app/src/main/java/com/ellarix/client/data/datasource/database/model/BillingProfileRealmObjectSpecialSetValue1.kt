@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

// Writes an already converted transport value into the given property of a managed object.
internal class BillingProfileRealmObjectSpecialSetValue1(
  private val obj: RealmObjectReference<BillingProfileRealmObject>,
  private val key: PropertyKey
) : (RealmValue) -> Unit {
  /**
   * Function form, so the setter can be passed where a (RealmValue) -> Unit is expected.
   */
  override fun invoke(p1: RealmValue) {
    invokeValue(p1)
  }

  fun invokeValue(value: RealmValue) {
    // The value must already be in transport form; no conversion happens here.
    RealmObjectHelper.setValueTransportByKey(obj, key, value)
  }
}
