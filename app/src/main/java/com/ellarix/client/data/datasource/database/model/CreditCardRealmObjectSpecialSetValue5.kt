/*
 * Writes an already built RealmValue transport straight into one property of a managed
 * CreditCardRealmObject by its numeric key. This class itself does no conversion, copying or
 * validity check.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

// Writes an already converted transport value into the property.
internal class CreditCardRealmObjectSpecialSetValue5(private val obj: RealmObjectReference<CreditCardRealmObject>, private val key: Long) : Function1<RealmValue, Unit> {
    override fun invoke(p1: RealmValue) {
        RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key), p1)
    }
}
