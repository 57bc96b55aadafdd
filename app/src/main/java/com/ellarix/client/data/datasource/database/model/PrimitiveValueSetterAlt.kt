/*
 * Writes one primitive value into a single property of a managed realm object, with the object
 * reference and property key fixed at construction. invoke unwraps a RealmValue to its raw
 * transport and passes it to invokeTransport, which stores it by key.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue
import io.realm.kotlin.internal.interop.realm_value_t

class PrimitiveValueSetterAlt : Function1<Any?, Unit> {
    private val reference: RealmObjectReference<*>
    private val key: Long

    constructor(
        reference: RealmObjectReference<*>,
        key: Long
    ) {
        this.reference = reference
        this.key = key
    }

    public fun invokeTransport(transport: realm_value_t) {
        RealmObjectHelper.setValueTransportByKey(reference, PropertyKey(key), RealmValue(transport))
    }

    public override fun invoke(`p1`: Any?) {
        // Any argument that is not a RealmValue, null included, fails this cast and throws.
        invokeTransport((p1 as RealmValue).value)
    }
}
