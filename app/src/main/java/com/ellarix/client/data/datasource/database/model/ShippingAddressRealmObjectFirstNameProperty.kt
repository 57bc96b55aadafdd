/*
 * Exposes ShippingAddressRealmObject's firstName as a mutable property reference, so callers can
 * read and write it through get and set on an untyped receiver.
 */
package com.ellarix.client.data.datasource.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Null fails the cast with NullPointerException; any other non-String value throws ClassCastException.
 */
internal object ShippingAddressRealmObjectFirstNameProperty : MutablePropertyReference1Impl(
    ShippingAddressRealmObject::class.java,
    "firstName",
    "getFirstName()Ljava/lang/String;",
    0
) {
    /**
     * Any receiver that is not a ShippingAddressRealmObject throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? =
        (receiver as ShippingAddressRealmObject).firstName

    /**
     * The only checks are the two casts; the value is assigned as is.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ShippingAddressRealmObject).firstName = value as String
    }
}
