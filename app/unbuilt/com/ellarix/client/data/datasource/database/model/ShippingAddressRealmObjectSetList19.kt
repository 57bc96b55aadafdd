/*
 * Overwrites a RealmAny property of a managed ShippingAddressRealmObject with a list: invoke
 * fetches the property's native list by key, empties it, then inserts the captured value's
 * elements through a list operator bound to the object's mediator and owner, returning whatever
 * insertAll returns.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

public class `ShippingAddressRealmObject$special$$inlined$setValue$io_realm_kotlin_library$19`(
    private val `$obj`: RealmObjectReference<ShippingAddressRealmObject>,
    private val `$key`: Long,
    private val `$value`: Any?,
    private val `$updatePolicy`: UpdatePolicy,
    private val `$cache`: MutableMap<BaseRealmObject, BaseRealmObject>,
) : (RealmAny) -> Any? {
  public override fun invoke(p1: RealmAny): Any? {
    // Replace the stored list with the elements of the new value
    val pointer = RealmInterop.realm_set_list(`$obj`.`objectPointer`, PropertyKey(`$key`))
    // Without this clear the old elements would remain behind the inserted ones: a stored [x, y]
    // written with [z] ends as [z], not [z, x, y].
    RealmInterop.realm_list_clear(pointer)
    val listRef = realmAnyListOperator(`$obj`.`mediator`, `$obj`.`owner`, pointer, false, false)
    // Inserting at index 0 into the emptied list keeps the source order.
    return listRef.`insertAll`(0, (`$value` as RealmAny).asList(), `$updatePolicy`, `$cache`)
  }
}
