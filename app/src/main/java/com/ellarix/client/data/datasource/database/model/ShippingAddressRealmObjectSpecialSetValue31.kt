/*
 * Resets a list property of a managed shipping-address object to the list inside the stored value.
 * invoke obtains the native list for the key and clears it. It then inserts every element from
 * position 0, with objects handled by the update policy and cache, and returns insertAll's result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

public class ShippingAddressRealmObjectSpecialSetValue31(
    public val obj: RealmObjectReference<ShippingAddressRealmObject>,
    public val key: Long,
    public val value: Any?,
    public val updatePolicy: UpdatePolicy,
    public val cache: MutableMap<BaseRealmObject, BaseRealmObject>
) : (RealmAny) -> Any? {
  public override operator fun invoke(realmAny: RealmAny): Any? {
    val pointer = RealmInterop.realm_set_list(obj.objectPointer, PropertyKey(key))
    RealmInterop.realm_list_clear(pointer)
    // value is cast to RealmAny here, so a value of any other type throws ClassCastException.
    return realmAnyListOperator(obj.mediator,
            obj.owner,
            pointer, false, false).insertAll(0,
            (value as RealmAny).asList(), updatePolicy, cache)
  }
}
