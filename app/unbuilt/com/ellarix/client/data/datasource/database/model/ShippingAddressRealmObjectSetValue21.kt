/*
 * Writes an already converted RealmValue straight into the property of a managed
 * ShippingAddressRealmObject named by the captured key, without any conversion, validity check or
 * object copying of its own.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

public class `ShippingAddressRealmObject$special$$inlined$setValue$io_realm_kotlin_library$21`(
    private val `$obj`: RealmObjectReference<ShippingAddressRealmObject>,
    private val `$key`: Long,
) : (RealmValue) -> Unit {
  public override fun invoke(p1: RealmValue) {
    RealmObjectHelper.setValueTransportByKey(`$obj`, PropertyKey(`$key`), p1)
  }
}
