/*
 * Sets one property of a managed ScriptPackageRealmObject, found by numeric key, to a ready
 * RealmValue through the library's internal transport setter; the suppressions allow these
 * internal references.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

class ScriptPackageRealmObjectSpecialSetValue13(private val obj: RealmObjectReference<ScriptPackageRealmObject>, private val key: Long) : (RealmValue) -> kotlin.Unit {
    override fun invoke(p1: RealmValue) {
        // The Long key is wrapped in a new PropertyKey on each call.
        RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key), p1)
    }
}
