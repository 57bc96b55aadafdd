/*
 * Replaces a dictionary property of a managed shipping-address object with the dictionary inside
 * the value given at construction. invoke fetches the native dictionary for the key and empties
 * it. It then puts every entry, passing the update policy and cache along for any objects among
 * them.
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

public class ShippingAddressRealmObjectSpecialSetValue28(
    public val obj: RealmObjectReference<ShippingAddressRealmObject>,
    public val key: Long,
    public val value: Any?,
    public val updatePolicy: UpdatePolicy,
    public val cache: MutableMap<BaseRealmObject, BaseRealmObject>
) : (RealmAny) -> kotlin.Unit {
  public override operator fun invoke(realmAny: RealmAny): kotlin.Unit {
    val pointer = RealmInterop.realm_set_dictionary(obj.objectPointer, PropertyKey(key))
    // Clearing first drops keys that are absent from the new dictionary, which putAll alone would
    // keep.
    RealmInterop.realm_dictionary_clear(pointer)
    realmAnyMapOperator(obj.mediator,
            obj.owner,
            pointer, false, false).putAll((value as
            RealmAny).asDictionary(), updatePolicy, cache)
  }
}
