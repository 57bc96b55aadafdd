/*
 * Sets an object-link property on a managed realm object from a RealmAny argument, which may carry
 * a realm object or none. invoke validates the holder reference, then resolves the target: an
 * already managed object must share the holder's owner and is used directly, while an unmanaged
 * one is first copied into the realm. The resolved reference is wrapped as a transport in a
 * native-memory allocator, written by property key, and the allocator is then released.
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

class ObjectValueSetterAlt(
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
                // Owner identity must match, so an object that belongs to another owner is refused
                // with an exception.
                if (objectReference.owner != owner) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
                realmObject
            } else {
                // The stored update policy and cache govern this copy, and the returned managed
                // object becomes the link target.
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
        // The allocator must outlive the write call, since the transport's memory belongs to it.
        allocator.free()
    }
}
