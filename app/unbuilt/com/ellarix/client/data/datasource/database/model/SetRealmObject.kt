/*
 * Stores the Realm object held in a RealmAny into one property of obj. invoke extracts the inner
 * object and checks that obj is still valid. It then reuses a managed object from the same realm
 * version, or copies an unmanaged one in with updatePolicy and the shared cache. Finally it hands
 * a native object transport to setValueTransportByKey. A null inner object is passed on as a null
 * reference.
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

/**
 * A [Function1] for setting a [RealmAny] to a [RealmObject]'s property. It is a specialized setter
 * for "RealmAny" whose underlying value is a Realm Object.
 */
class SetRealmObject(
    private val obj: RealmObjectReference<out BaseRealmObject>,
    private val key: PropertyKey,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, BaseRealmObject>
) : Function1<RealmAny, Unit> {
    override fun invoke(p1: RealmAny) {
        val value: BaseRealmObject? = p1.asRealmObject<BaseRealmObject>()
        // Validity is checked before mediator and owner are read, so an invalid obj stops the call
        // before any copy is made.
        obj.checkValid()
        val mediator: Mediator = obj.mediator
        val owner: RealmReference = obj.owner
        // Managed objects must belong to the same realm version; unmanaged ones are copied in.
        val realmObject: BaseRealmObject? = if (value != null) {
            val reference = value.realmObjectReference
            if (reference != null) {
                // Owners are compared by reference, so an object read from another realm instance
                // or an older version is rejected.
                if (reference.owner != owner) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
                value
            } else {
                // The owner must be a valid live reference. The cache shared with other setters
                // maps each unmanaged object to its managed copy, so a repeated object is imported
                // once.
                copyToRealm(mediator, owner.asValidLiveRealmReference(), value, updatePolicy, cache)
            }
        } else {
            null
        }
        val allocator: MemTrackingAllocator = JvmMemTrackingAllocator()
        RealmObjectHelper.setValueTransportByKey(
            obj,
            key,
            allocator.realmObjectTransport(realmObject?.realmObjectReference)
        )
        // Frees the native memory for the transport after the write has used it.
        allocator.free()
    }
}
