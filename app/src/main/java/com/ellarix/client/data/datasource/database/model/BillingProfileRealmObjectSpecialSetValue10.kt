/*
 * Sets one object-link property of a managed billing profile from a RealmAny. The target is
 * validated first, then the held object is resolved: a managed object is linked only if it belongs
 * to the target's own realm reference, an unmanaged one is copied in with the given update policy
 * and cache, and a missing object gives a null link. The resulting reference is wrapped in a
 * native transport value and written by property key.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.UnmanagedToManagedObjectCache
import io.realm.kotlin.internal.copyToRealm
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.realmObjectReference
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

// Stores the object held by a RealmAny, copying unmanaged objects into the realm first.
internal class BillingProfileRealmObjectSpecialSetValue10(
  private val obj: RealmObjectReference<BillingProfileRealmObject>,
  private val key: PropertyKey,
  private val updatePolicy: UpdatePolicy,
  private val cache: UnmanagedToManagedObjectCache
) : (RealmAny) -> Unit {
  override fun invoke(any: RealmAny) {
    // The result may be null, in which case nothing is copied and a null link is written.
    val other = any.asRealmObject(BaseRealmObject::class)
    // Checked before mediator and owner are read, so a closed or deleted target fails before any
    // copy into the realm.
    obj.checkValid()
    val mediator = obj.mediator
    val realm = obj.owner
    val copiedValue = if (other == null) null else {
      val otherRef = other.realmObjectReference
      when {
        otherRef != null -> {
          // Compares realm references, so a managed object from another realm instance or version
          // is rejected rather than linked.
          if (otherRef.owner != realm) {
            throw IllegalArgumentException(
              "Cannot import an outdated object. Use findLatest(object) to find an\n" +
                "up-to-date version of the object in the given context before importing\n" +
                "it."
            )
          }

          // Already managed in this realm, so it is linked as is without copying.
          other
        }

        else -> copyToRealm(
          mediator,
          realm.asValidLiveRealmReference(),
          other,
          updatePolicy,
          cache
        )
      }
    }
    val value = copiedValue?.realmObjectReference
    // The allocator owns the native memory for the transport and is freed only after
    // setValueTransportByKey has consumed it.
    val allocator = JvmMemTrackingAllocator()
    RealmObjectHelper.setValueTransportByKey(obj, key, allocator.realmObjectTransport(value))
    allocator.free()
  }
}
