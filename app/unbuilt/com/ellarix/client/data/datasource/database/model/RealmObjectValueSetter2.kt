/*
 * Links a CreditCardRealmObject property to the object carried in a RealmAny. Unmanaged objects
 * are copied into the target's realm, managed objects are checked for the same owner, and null
 * clears the link. The result is then written as an object transport built in allocator memory.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.copyToRealm
import io.realm.kotlin.internal.getRealmObjectReference
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmObjectInterop
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

class RealmObjectValueSetter2(
  private val obj: RealmObjectReference<CreditCardRealmObject>,
  private val key: Long,
  private val updatePolicy: UpdatePolicy,
  private val cache: MutableMap<BaseRealmObject, BaseRealmObject>
) : (RealmAny) -> Unit {
  public override operator fun invoke(`value`: RealmAny) {
    val reference = this.obj
    val realmObject: BaseRealmObject? = `value`.asRealmObject(BaseRealmObject::class)
    // Runs before the object is resolved, so an invalid target throws before any copy is
    // attempted.
    reference.checkValid()
    val mediator = reference.mediator
    val owner = reference.owner
    // Unmanaged objects are copied into the realm; managed ones must belong to the same version.
    val managedObject: BaseRealmObject? = if (realmObject != null) {
      val objectReference = realmObject.getRealmObjectReference()
      if (objectReference != null) {
        // For example, an object from a frozen older snapshot has a different owner and is
        // rejected with this message instead of being linked.
        if (objectReference.owner != owner) {
          throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
        }
        realmObject
      } else {
        // The copied object is registered in the target's realm, so its reference below is
        // non-null.
        copyToRealm(mediator, owner.asValidLiveRealmReference(), realmObject, this.updatePolicy, this.cache)
      }
    } else {
      null
    }
    // Only managed objects have a reference here, and that reference is what the transport
    // encodes.
    val managedReference = if (managedObject != null) managedObject.getRealmObjectReference() else null
    val allocator = JvmMemTrackingAllocator()
    RealmObjectHelper.setValueTransportByKey(reference, PropertyKey(this.key),
        allocator.realmObjectTransport(managedReference as RealmObjectInterop?))
    // Freed right after the write; the transport's memory must not be used after this point.
    allocator.free()
  }
}
