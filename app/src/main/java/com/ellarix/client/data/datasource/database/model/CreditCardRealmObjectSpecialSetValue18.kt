/*
 * Stores the realm object held by a RealmAny into one property of a managed CreditCardRealmObject,
 * addressed by its numeric property key. An object that is already managed is linked as it is, and
 * an unmanaged one is first copied into the realm. A null object writes a null link.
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
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.realmObjectReference
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

// Writes the object held by a RealmAny into the property, importing it into the realm when unmanaged.
internal class CreditCardRealmObjectSpecialSetValue18(private val obj: RealmObjectReference<CreditCardRealmObject>, private val key: Long, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<BaseRealmObject, BaseRealmObject>) : Function1<RealmAny, Unit> {
    override fun invoke(p1: RealmAny) {
        val value: BaseRealmObject? = p1.asRealmObject(BaseRealmObject::class)
        // checkValid runs before the mediator and owner are read, so an invalid target fails
        // before anything is copied or written.
        obj.checkValid()
        val mediator: Mediator = obj.mediator
        val owner: RealmReference = obj.owner
        val managed: BaseRealmObject? = if (value != null) {
            val valueReference = value.realmObjectReference
            if (valueReference != null) {
                // A managed object whose owner reference differs from the target's is refused. The
                // message calls such an object outdated, and it is not linked across.
                if (valueReference.owner != owner) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
                value
            } else {
                // Unmanaged objects are copied with the given update policy, and the shared cache
                // map is passed through to copyToRealm unchanged.
                copyToRealm(mediator, owner.asValidLiveRealmReference(), value, updatePolicy, cache)
            }
        } else {
            null
        }
        val managedReference = managed?.realmObjectReference
        // The allocator owns the native memory behind the transport value, so it is freed only
        // after setValueTransportByKey has consumed that value.
        val allocator = JvmMemTrackingAllocator()
        RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key), allocator.realmObjectTransport(managedReference))
        allocator.free()
    }
}
