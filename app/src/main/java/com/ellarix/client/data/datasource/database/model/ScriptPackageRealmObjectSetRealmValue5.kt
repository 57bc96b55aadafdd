/*
 * Writes an already-converted primitive RealmValue straight into one property of a managed object,
 * found by its raw key.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue
import io.realm.kotlin.types.BaseRealmObject

/**
 * Stores a primitive [RealmValue] in the property [key] of [obj].
 */
@Suppress("UNCHECKED_CAST")
class ScriptPackageRealmObjectSetRealmValue5 : (RealmValue) -> Unit {
    private val obj: RealmObjectReference<out BaseRealmObject>
    private val key: Long
    constructor(obj: RealmObjectReference<out BaseRealmObject>, key: Long) {
        this.obj = obj
        this.key = key
    }
    /**
     * No conversion, validation or object import happens here; the value must already be in native
     * transport form.
     */
    override fun invoke(value: RealmValue): Unit = RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key), value)
}
