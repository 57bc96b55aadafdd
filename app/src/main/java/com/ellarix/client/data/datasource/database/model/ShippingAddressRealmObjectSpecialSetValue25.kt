/*
 * Writes a value already in Realm's transport form into one property, chosen by its key, of a
 * managed shipping-address object, and can be passed as a function wherever a setter is expected.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

public class ShippingAddressRealmObjectSpecialSetValue25(
    public val obj: RealmObjectReference<ShippingAddressRealmObject>,
    public val key: Long
) : (RealmValue) -> kotlin.Unit {
  public override operator fun invoke(value: RealmValue): kotlin.Unit {
    RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key), value)
  }
}
