/*
 * Writes the object held by a RealmAny into a property of a managed ShippingAddressRealmObject.
 * invoke resolves it to a managed instance under the target's owner, copying it in when unmanaged.
 * It then wraps that reference in a transport from a short-lived JvmMemTrackingAllocator, sets it
 * by property key and frees the allocator. A null object leaves a null reference in the transport.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.copyToRealm
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator
import io.realm.kotlin.internal.interop.MemTrackingAllocator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.realmObjectReference
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

public class `ShippingAddressRealmObject$special$$inlined$setValue$io_realm_kotlin_library$2`(
    private val `$obj`: RealmObjectReference<ShippingAddressRealmObject>,
    private val `$key`: Long,
    private val `$updatePolicy`: UpdatePolicy,
    private val `$cache`: MutableMap<BaseRealmObject, BaseRealmObject>,
) : (RealmAny) -> Unit {
  public override fun invoke(p1: RealmAny) {
    val value = p1.asRealmObject(BaseRealmObject::class)
    // Validity is checked before any copy, so a rejected target stops the call before anything is
    // imported.
    `$obj`.`checkValid`()
    val mediator = `$obj`.`mediator`
    val realm = `$obj`.`owner`
    // Managed objects must belong to this realm version; unmanaged ones are copied in
    val managedRealmObject = value?.let {
        val reference = it.realmObjectReference
        if (reference != null) {
            if (reference.owner != realm) {
                throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
            }
            it
        } else {
            // The copy uses the captured update policy, and the same cache map is handed to
            // copyToRealm.
            copyToRealm(mediator, realm.asValidLiveRealmReference(), it, `$updatePolicy`, `$cache`)
        }
    }
    val managedReference = managedRealmObject?.realmObjectReference
    val allocator: MemTrackingAllocator = JvmMemTrackingAllocator()
    RealmObjectHelper.setValueTransportByKey(`$obj`, PropertyKey(`$key`),
        allocator.realmObjectTransport(managedReference))
    // Freed only after the write, because setValueTransportByKey consumes the transport built from
    // this allocator.
    allocator.free()
  }
}
