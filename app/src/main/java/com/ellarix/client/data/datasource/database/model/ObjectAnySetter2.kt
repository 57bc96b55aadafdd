/*
 * Writes a RealmAny holding an object into a link property of a managed Realm object. The target
 * is validated first. The linked object is then copied into the owner's live realm if it is
 * unmanaged, or reused if the same owner already manages it, and its reference is set by property
 * key through a call-scoped allocator.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.MemTrackingAllocator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.realmObjectReference
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

public class ObjectAnySetter2(private val reference: RealmObjectReference<*>, private val key: Long, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<BaseRealmObject, BaseRealmObject>) : (RealmAny) -> Unit {
  public override operator fun invoke(value: RealmAny): Unit {
    val realmObject = value.asRealmObject(BaseRealmObject::class)
    val obj = this.reference
    // Throws if the target object is no longer valid, so nothing is copied for a dead object.
    obj.checkValid()
    val mediator = obj.mediator
    val owner = obj.owner
    val managedObject = if (realmObject is BaseRealmObject) {
      val objectReference = realmObject.realmObjectReference
      if (objectReference == null) {
        // An unmanaged object has no object reference, so it is copied in with the given
        // updatePolicy and cache, and the managed copy is linked.
        io.realm.kotlin.internal.copyToRealm(mediator,
            owner.asValidLiveRealmReference(), realmObject, this.updatePolicy, this.cache)
      } else {
        // Linking a managed object that belongs to a different owner is refused with
        // IllegalArgumentException.
        if (!(objectReference.owner == owner)) {
          throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
        }
        realmObject
      }
    } else {
      null
    }
    val managedReference = if (managedObject != null) {
      managedObject.realmObjectReference
    } else {
      null
    }
    val allocator: MemTrackingAllocator = io.realm.kotlin.internal.interop.JvmMemTrackingAllocator()
    io.realm.kotlin.internal.RealmObjectHelper.setValueTransportByKey(this.reference, PropertyKey(this.key),
        allocator.realmObjectTransport(managedReference))
    // The allocator only backs the transport for this one write and is freed once the value is
    // set.
    allocator.free()
  }
}
