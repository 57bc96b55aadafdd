/*
 * Invoked with a RealmValue, this function writes that value into the property identified by key
 * on the referenced managed CreditCardRealmObject.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

class PrimitiveValueSetter(
  private val obj: RealmObjectReference<CreditCardRealmObject>,
  private val key: Long
) : Function1<RealmValue, Unit> {
  public override operator fun invoke(`value`: RealmValue) {
    // The long key is wrapped in a PropertyKey on each call, and the value is passed through as
    // given.
    RealmObjectHelper.setValueTransportByKey(this.obj, PropertyKey(this.key), `value`)
  }
}
