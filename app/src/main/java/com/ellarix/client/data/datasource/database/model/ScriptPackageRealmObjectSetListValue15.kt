/*
 * Overwrites a list-typed property of a managed object with the elements of a RealmAny captured at
 * construction. invoke gets a native list handle for the property, empties it, and inserts every
 * element at index 0 through a RealmAny list operator, passing updatePolicy and cache on to any
 * object imports.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

/**
 * Replaces the list stored in the property [key] of [obj] with the list held by [value].
 */
@Suppress("UNCHECKED_CAST")
class ScriptPackageRealmObjectSetListValue15 : (RealmAny) -> Any? {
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
    override fun invoke(realmAny: RealmAny): Any? {
        val listPointer = RealmInterop.realm_set_list(obj.objectPointer, PropertyKey(key))
        // Clearing first leaves exactly the new elements: an old list [a, b] with value holding
        // [x, y, z] ends as [x, y, z].
        RealmInterop.realm_list_clear(listPointer)
        // The cast throws if value is null or not a RealmAny.
        return realmAnyListOperator(
            obj.mediator,
            obj.owner,
            listPointer,
            false,
            false,
        ).insertAll(0, (value as RealmAny).asList(), updatePolicy, cache)
    }
}
