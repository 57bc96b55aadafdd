/*
 * Mutable property reference for ShippingAddressRealmObject.country, which reads and writes the
 * field through casts of the receiver and the value.
 */
package com.ellarix.client.data.datasource.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ShippingAddressRealmObjectCountryProperty : MutablePropertyReference1Impl(
    ShippingAddressRealmObject::class.java,
    "country",
    "getCountry()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? =
        (receiver as ShippingAddressRealmObject).country

    /**
     * A null value fails the non-null String cast, so country cannot be cleared through this
     * reference.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ShippingAddressRealmObject).country = value as String
    }
}
