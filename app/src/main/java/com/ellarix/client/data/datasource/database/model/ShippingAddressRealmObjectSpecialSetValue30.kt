/*
 * Writes a link from a managed shipping-address object to the object carried by a RealmAny. invoke
 * accepts a managed object only when it comes from the same realm, and copies an unmanaged one in
 * with the stored update policy and cache. It then passes the object's reference through native
 * transport memory to the property with the given key and frees that memory.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.Mediator
import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.RealmReference
import io.realm.kotlin.internal.copyToRealm
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator
import io.realm.kotlin.internal.interop.MemTrackingAllocator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.realmObjectReference
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

public class ShippingAddressRealmObjectSpecialSetValue30(
    public val obj: RealmObjectReference<ShippingAddressRealmObject>,
    public val key: Long,
    public val updatePolicy: UpdatePolicy,
    public val cache: MutableMap<BaseRealmObject, BaseRealmObject>
) : (RealmAny) -> kotlin.Unit {
  public override operator fun invoke(value: RealmAny): kotlin.Unit {
    // If the RealmAny holds no object this is null, and the property is then set to a null link.
    val realmObject: BaseRealmObject? = value.asRealmObject(BaseRealmObject::class)
    obj.checkValid()
    val mediator: Mediator = obj.mediator
    val owner: RealmReference = obj.owner
    // Managed objects must belong to the same realm version; unmanaged ones are copied in first
    val managedObject: BaseRealmObject? = if (realmObject != null) {
      val objectReference = realmObject.realmObjectReference
      if (objectReference != null) {
        if (objectReference.owner != owner) {
          throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
        }
        realmObject
      } else {
        // The copy needs a live, valid reference to the owner's realm, and the managed copy it
        // returns is what gets linked.
        copyToRealm(mediator, owner.asValidLiveRealmReference(), realmObject, updatePolicy, cache)
      }
    } else {
      null
    }
    // Freeing after the write keeps the transport's native memory alive while
    // setValueTransportByKey reads it.
    val memAllocator: MemTrackingAllocator = JvmMemTrackingAllocator()
    RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key),
        memAllocator.realmObjectTransport(managedObject?.realmObjectReference))
    memAllocator.free()
  }
}
