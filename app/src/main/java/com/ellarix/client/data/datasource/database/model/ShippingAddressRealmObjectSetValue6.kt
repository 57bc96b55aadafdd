/*
 * Writes a RealmAny that holds an object into an object-typed property of a managed object. When
 * invoked, it resolves the held object to a managed instance in the same realm, copying it in if
 * it is unmanaged. It then wraps the resulting reference in a native transport and stores it under
 * key. The allocator built for that transport is freed only after the store returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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

class ShippingAddressRealmObjectSetValue6(
    private val obj: RealmObjectReference<out BaseRealmObject>,
    private val key: PropertyKey,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>
) : Function1<RealmAny, Unit> {
    override fun invoke(realmAny: RealmAny) {
        // Unwraps the object held by the RealmAny; a null result skips both branches below and
        // stores a null reference.
        val value: BaseRealmObject? = realmAny.asRealmObject(BaseRealmObject::class)
        // The check runs before mediator and owner are read, so an invalid target fails before any
        // copy is made.
        obj.checkValid()
        val mediator = obj.mediator
        val owner = obj.owner

        // Unmanaged objects are copied into the realm first; managed ones must belong to the same version.
        val managed: BaseRealmObject? = if (value != null) {
            val reference = value.realmObjectReference
            if (reference != null) {
                require(reference.owner == owner) {
                    "Cannot import an outdated object. Use findLatest(object) to find an\n" +
                        "up-to-date version of the object in the given context before importing\n" +
                        "it."
                }
                value
            } else {
                // The copy goes through the live realm of owner, with updatePolicy and cache
                // passed through unchanged.
                copyToRealm(
                    mediator,
                    owner.asValidLiveRealmReference(),
                    value,
                    updatePolicy,
                    cache
                )
            }
        } else {
            null
        }

        val managedReference = if (managed != null) managed.realmObjectReference else null
        val allocator = JvmMemTrackingAllocator()
        RealmObjectHelper.setValueTransportByKey(
            obj,
            key,
            allocator.realmObjectTransport(managedReference)
        )
        allocator.free()
    }
}
