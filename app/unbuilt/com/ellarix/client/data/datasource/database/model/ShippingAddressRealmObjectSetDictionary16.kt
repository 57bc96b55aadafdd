/*
 * Overwrites a RealmAny property of a managed ShippingAddressRealmObject with a dictionary: invoke
 * fetches the property's native dictionary by key, empties it, then writes every entry of the
 * captured value through a map operator bound to the object's mediator and owner.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

public class `ShippingAddressRealmObject$special$$inlined$setValue$io_realm_kotlin_library$16`(
    private val `$obj`: RealmObjectReference<ShippingAddressRealmObject>,
    private val `$key`: Long,
    private val `$value`: Any?,
    private val `$updatePolicy`: UpdatePolicy,
    private val `$cache`: MutableMap<BaseRealmObject, BaseRealmObject>,
) : (RealmAny) -> Unit {
  public override fun invoke(p1: RealmAny) {
    // Replace the stored dictionary with the entries of the new value
    val pointer = RealmInterop.realm_set_dictionary(`$obj`.`objectPointer`, PropertyKey(`$key`))
    // Clearing first leaves only the new entries: a stored {a, b} written with {b, c} ends as {b,
    // c}.
    RealmInterop.realm_dictionary_clear(pointer)
    val dictRef =
        realmAnyMapOperator(`$obj`.`mediator`, `$obj`.`owner`, pointer, false, false)
    // A captured value that is not a RealmAny fails this cast with ClassCastException.
    dictRef.`putAll`((`$value` as RealmAny).asDictionary(), `$updatePolicy`, `$cache`)
  }
}
