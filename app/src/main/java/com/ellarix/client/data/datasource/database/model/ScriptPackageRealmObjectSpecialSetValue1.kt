/*
 * Writes a prepared RealmValue into one property of a managed ScriptPackageRealmObject, chosen by
 * numeric key, through the library's internal setter; the suppressions permit those internal
 * references.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

/**
 * The Long key is wrapped in a new PropertyKey on every call.
 */
class ScriptPackageRealmObjectSpecialSetValue1(private val obj: RealmObjectReference<ScriptPackageRealmObject>, private val key: Long) : (RealmValue) -> kotlin.Unit {
    override fun invoke(p1: RealmValue) {
        RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key), p1)
    }
}
