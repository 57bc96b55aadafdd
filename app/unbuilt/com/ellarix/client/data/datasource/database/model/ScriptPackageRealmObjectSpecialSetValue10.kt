/*
 * Sets an object-link property of a managed ScriptPackageRealmObject from a RealmAny. The object
 * is taken out of the RealmAny, used as is if already managed by the same owner, or imported with
 * copyToRealm if unmanaged. Its reference is then written by property key through a temporary
 * allocator, and a null object writes a null reference.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.copyToRealm
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.realmObjectReference
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

class ScriptPackageRealmObjectSpecialSetValue10(private val obj: RealmObjectReference<ScriptPackageRealmObject>, private val key: Long, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<BaseRealmObject, BaseRealmObject>) : (RealmAny) -> kotlin.Unit {
    override fun invoke(p1: RealmAny) {
        run {
            with(RealmObjectHelper) {
                val __obj = obj
                val __key = key
                val __value = p1
                val unmanagedSourceRealmObject: BaseRealmObject? = __value.asRealmObject(BaseRealmObject::class)
                val updatePolicy = updatePolicy
                val cache = cache
                // Validity is checked before mediator and owner are read and before any import
                // runs.
                __obj.checkValid()
                val mediator = __obj.mediator
                val owner = __obj.owner
                // Managed objects must belong to the same realm version; unmanaged ones are copied in first
                val value: BaseRealmObject? = if (unmanagedSourceRealmObject != null) {
                    val ref = unmanagedSourceRealmObject.realmObjectReference
                    if (ref != null) {
                        // Owners are compared by equality; a managed object from any other owner
                        // is rejected.
                        if (ref.owner != owner) {
                            throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                        }
                        unmanagedSourceRealmObject
                    } else {
                        // The unmanaged object is copied into the owner's live realm with the same
                        // update policy and cache, and the managed copy is what gets linked.
                        mediator.copyToRealm(owner.asValidLiveRealmReference(), unmanagedSourceRealmObject, updatePolicy, cache)
                    }
                } else {
                    null
                }
                val managedValue = value
                val reference = managedValue?.realmObjectReference
                // The transport is built by this allocator, so free runs only after
                // setValueTransportByKey has used it.
                val allocator = JvmMemTrackingAllocator()
                setValueTransportByKey(__obj, PropertyKey(__key), allocator.realmObjectTransport(reference))
                allocator.free()
            }
        }
    }
}
