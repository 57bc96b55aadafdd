/*
 * Replaces a list-valued RealmAny property of a managed ScriptPackageRealmObject with the list in
 * the stored value. A fresh list handle is set on the property by key, emptied, wrapped in a
 * RealmAnyListOperator and filled from index 0 with the value's elements, passing the update
 * policy and cache to the insert.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmAnyListOperator
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

class ScriptPackageRealmObjectSpecialSetValue11(private val obj: RealmObjectReference<ScriptPackageRealmObject>, private val key: Long, private val value: kotlin.Any, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<BaseRealmObject, BaseRealmObject>) : (RealmAny) -> kotlin.Any {
    override fun invoke(p1: RealmAny): kotlin.Any {
        return run {
            val newPtr = RealmInterop.realm_set_list(obj.objectPointer, PropertyKey(key))
            // Clearing first means the property afterwards holds only the new elements, in their
            // order.
            RealmInterop.realm_list_clear(newPtr)
            val operator: RealmAnyListOperator = realmAnyListOperator(obj.mediator, obj.owner, newPtr, false, false)
            operator.insertAll(0, (value as RealmAny).asList(), updatePolicy, cache)
        }
    }
}
