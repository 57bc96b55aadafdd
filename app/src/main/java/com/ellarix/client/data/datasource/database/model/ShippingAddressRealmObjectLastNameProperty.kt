/*
 * Mutable property reference for ShippingAddressRealmObject.lastName, which reads and writes the
 * field through casts of the receiver and the value.
 */
package com.ellarix.client.data.datasource.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ShippingAddressRealmObjectLastNameProperty : MutablePropertyReference1Impl(
    ShippingAddressRealmObject::class.java,
    "lastName",
    "getLastName()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? =
        (receiver as ShippingAddressRealmObject).lastName

    /**
     * A null value fails the non-null String cast, so lastName cannot be cleared through this
     * reference.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ShippingAddressRealmObject).lastName = value as String
    }
}
