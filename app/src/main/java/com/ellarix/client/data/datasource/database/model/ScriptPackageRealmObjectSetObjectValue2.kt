/*
 * Sets an object-link property of a managed object from a RealmAny. invoke validates the target.
 * It then reuses an object already managed by the same owner, copies an unmanaged one into the
 * live realm with updatePolicy and cache, or keeps null. The chosen reference is wrapped in a
 * native transport from a fresh allocator and written by key, and the allocator is freed
 * afterward.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.copyToRealm
import io.realm.kotlin.internal.realmObjectReference
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator
import io.realm.kotlin.internal.interop.MemTrackingAllocator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

/**
 * Stores the object held by a [RealmAny] in the property [key] of [obj], copying it into the
 * realm first when it is still unmanaged.
 */
@Suppress("UNCHECKED_CAST")
class ScriptPackageRealmObjectSetObjectValue2 : (RealmAny) -> Unit {
    private val obj: RealmObjectReference<out BaseRealmObject>
    private val key: Long
    private val updatePolicy: UpdatePolicy
    /**
     * Shared with the caller and passed to copyToRealm, so one map serves the whole copy
     * operation.
     */
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>
    constructor(
        obj: RealmObjectReference<out BaseRealmObject>,
        key: Long,
        updatePolicy: UpdatePolicy,
        cache: MutableMap<BaseRealmObject, BaseRealmObject>,
    ) {
        this.obj = obj
        this.key = key
        this.updatePolicy = updatePolicy
        this.cache = cache
    }
    override fun invoke(value: RealmAny): Unit {
        val realmObject: BaseRealmObject? = value.asRealmObject(BaseRealmObject::class)
        // Runs before any import, so an invalid target stops the call before anything is copied
        // into the realm.
        obj.checkValid()
        val mediator = obj.mediator
        val owner = obj.owner
        // Managed objects must belong to the same realm version; unmanaged ones are imported
        val managedObject: BaseRealmObject? = if (realmObject != null) {
            val realmObjectReference = realmObject.realmObjectReference
            if (realmObjectReference != null) {
                if (realmObjectReference.owner != owner) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
                realmObject
            } else {
                // Example: an unmanaged object built with a constructor gets a managed copy here,
                // and that copy's reference, not the original, is what gets stored.
                copyToRealm(mediator, owner.asValidLiveRealmReference(), realmObject, updatePolicy, cache)
            }
        } else {
            null
        }
        val allocator: MemTrackingAllocator = JvmMemTrackingAllocator()
        RealmObjectHelper.setValueTransportByKey(
            obj,
            PropertyKey(key),
            allocator.realmObjectTransport(managedObject?.realmObjectReference),
        )
        allocator.free()
    }
}
