/*
 * Overwrites a dictionary-typed property of a managed object with the entries of a RealmAny
 * captured at construction. invoke gets a native dictionary handle for the property, empties it,
 * and copies every entry in through a RealmAny map operator, passing updatePolicy and cache on to
 * any object imports.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

/**
 * Replaces the dictionary stored in the property [key] of [obj] with the dictionary held by [value].
 */
@Suppress("UNCHECKED_CAST")
class ScriptPackageRealmObjectSetMapValue4 : (RealmAny) -> Unit {
    private val obj: RealmObjectReference<out BaseRealmObject>
    private val key: Long
    private val value: Any?
    private val updatePolicy: UpdatePolicy
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>
    constructor(
        obj: RealmObjectReference<out BaseRealmObject>,
        key: Long,
        value: Any?,
        updatePolicy: UpdatePolicy,
        cache: MutableMap<BaseRealmObject, BaseRealmObject>,
    ) {
        this.obj = obj
        this.key = key
        this.value = value
        this.updatePolicy = updatePolicy
        this.cache = cache
    }
    override fun invoke(realmAny: RealmAny): Unit {
        val dictionaryPointer = RealmInterop.realm_set_dictionary(obj.objectPointer, PropertyKey(key))
        // Clearing first drops stale keys: old keys {a, b} with value holding {b, c} end as {b, c}
        // rather than keeping a. The cast in the next statement throws if value is null or not a
        // RealmAny.
        RealmInterop.realm_dictionary_clear(dictionaryPointer)
        (realmAnyMapOperator(
            obj.mediator,
            obj.owner,
            dictionaryPointer,
            false,
            false,
        )).putAll((value as RealmAny).asDictionary(), updatePolicy, cache)
    }
}
