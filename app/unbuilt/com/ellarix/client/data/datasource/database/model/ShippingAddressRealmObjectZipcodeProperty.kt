package com.ellarix.client.data.datasource.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference for ShippingAddressRealmObject.zipcode, which casts its non-null
 * receiver for both reads and writes.
 */
internal object ShippingAddressRealmObjectZipcodeProperty : MutablePropertyReference1Impl(
    ShippingAddressRealmObject::class.java,
    "zipcode",
    "getZipcode()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any): Any? =
        (receiver as ShippingAddressRealmObject).zipcode

    /**
     * Because the value is cast to String?, a null value passes and clears zipcode.
     */
    override fun set(receiver: Any, value: Any?) {
        (receiver as ShippingAddressRealmObject).zipcode = value as String?
    }
}
