/*
 * Replaces a dictionary-valued RealmAny property of a managed ScriptPackageRealmObject with the
 * String-keyed map in the stored value. The property gets a fresh dictionary handle by key, which
 * is cleared, wrapped in a RealmAnyMapOperator and filled with putAll, passing the update policy
 * and cache along.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmAnyMapOperator
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

class ScriptPackageRealmObjectSpecialSetValue12(private val obj: RealmObjectReference<ScriptPackageRealmObject>, private val key: Long, private val value: kotlin.Any, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<BaseRealmObject, BaseRealmObject>) : (RealmAny) -> kotlin.Unit {
    override fun invoke(p1: RealmAny) {
        run {
            val newPtr = RealmInterop.realm_set_dictionary(obj.objectPointer, PropertyKey(key))
            RealmInterop.realm_dictionary_clear(newPtr)
            val operator: RealmAnyMapOperator<String> = realmAnyMapOperator(obj.mediator, obj.owner, newPtr, false, false)
            // value must be a RealmAny, or the cast throws ClassCastException.
            operator.putAll((value as RealmAny).asDictionary(), updatePolicy, cache)
        }
    }
}
