/*
 * Passes a ready-made RealmValue straight to setValueTransportByKey under the captured key, with
 * no conversion or allocation of its own.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

/**
 * Writes a primitive transport value into the given column of the object.
 */
class ValueSetter1(
        private val obj: RealmObjectReference<*>,
        private val key: Long,
) : Function1<RealmValue, Unit> {
    /**
     * Nothing is freed here, so any memory behind p1 stays the caller's to release.
     */
    override fun invoke(p1: RealmValue) {
        RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key), p1)
    }
}
