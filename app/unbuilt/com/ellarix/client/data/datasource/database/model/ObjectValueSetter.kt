/*
 * Points an object-link property of a managed realm object at the realm object carried by a
 * RealmAny, or at nothing. invoke pulls the object out, checks that the holder reference is still
 * valid, keeps an object that is already managed by the same owner, and copies an unmanaged one
 * into the realm first. It then writes a link transport for the result by property key. The
 * transport is built in a native-memory allocator that is freed after the write.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.ObjectCache
import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.copyToRealm
import io.realm.kotlin.internal.realmObjectReference
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator
import io.realm.kotlin.internal.interop.MemTrackingAllocator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

class ObjectValueSetter(
    private val reference: RealmObjectReference<*>,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: ObjectCache
) : Function1<RealmAny, Unit> {
    public override fun invoke(`value`: RealmAny) {
        val realmObject: BaseRealmObject? = `value`.asRealmObject(BaseRealmObject::class)
        reference.checkValid()
        val mediator = reference.mediator
        val owner = reference.owner
        // Objects not yet managed are copied into the realm before being linked
        val managedObject: BaseRealmObject? = if (realmObject != null) {
            val objectReference = realmObject.realmObjectReference
            if (objectReference != null) {
                // A managed object whose owner differs from the holder's owner is rejected instead
                // of being linked.
                if (objectReference.owner != owner) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
                realmObject
            } else {
                // An unmanaged object is copied with the stored update policy and cache, and the
                // managed copy is what gets linked.
                copyToRealm(mediator, owner.asValidLiveRealmReference(), realmObject, updatePolicy, cache)
            }
        } else {
            null
        }
        val allocator: MemTrackingAllocator = JvmMemTrackingAllocator()
        RealmObjectHelper.setValueTransportByKey(
            reference,
            PropertyKey(key),
            allocator.realmObjectTransport(managedObject?.realmObjectReference)
        )
        // Freed only after setValueTransportByKey returns, because the transport lives in memory
        // owned by this allocator.
        allocator.free()
    }
}
