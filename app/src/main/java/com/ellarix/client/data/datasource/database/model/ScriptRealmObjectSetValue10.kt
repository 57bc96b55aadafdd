/*
 * Writes an object held in a RealmAny into one property of a ScriptRealmObject. The object is
 * extracted, made managed in the same realm if it is not managed yet, and then written as a native
 * object transport under the stored key. The update policy and cache are used only when
 * copyToRealm runs. A null object is written as an empty link.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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

public class ScriptRealmObjectSetValue10(
  private val obj: RealmObjectReference<ScriptRealmObject>,
  private val key: Long,
  private val updatePolicy: UpdatePolicy,
  private val cache: MutableMap<BaseRealmObject, BaseRealmObject>,
) : Function1<RealmAny, Unit> {
  override fun invoke(rhs: RealmAny): Unit {
    // Extracting as BaseRealmObject lets any model class through, and the concrete type is not
    // checked here.
    val value = rhs.asRealmObject(BaseRealmObject::class)
    // An invalid target fails here, before mediator and owner are read or anything is copied.
    obj.checkValid()
    val mediator = obj.mediator
    val owner = obj.owner
    // Unmanaged objects are copied into the realm; managed ones must belong to the same version
    val managedValue = if (value != null) {
      val valueReference = value.realmObjectReference
      if (valueReference != null) {
        // For example, an object read from an older frozen version has a different owner and is
        // rejected instead of being linked.
        if (valueReference.owner != owner) {
          throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
        }
        value
      } else {
        // Copying goes into the live realm, so the managed copy returned here is the object that
        // gets linked.
        copyToRealm(mediator, owner.asValidLiveRealmReference(), value, updatePolicy, cache)
      }
    } else {
      null
    }
    // The transport's native memory belongs to this allocator and is freed immediately after the
    // write.
    val allocator: MemTrackingAllocator = JvmMemTrackingAllocator()
    RealmObjectHelper.setValueTransportByKey(
      obj,
      PropertyKey(key),
      allocator.realmObjectTransport(managedValue?.realmObjectReference),
    )
    allocator.free()
  }
}
