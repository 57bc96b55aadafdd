/*
 * Mutable property reference for ShippingAddressRealmObject.address, which reads and writes the
 * field through casts of the receiver and the value.
 */
package com.ellarix.client.data.datasource.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ShippingAddressRealmObjectAddressProperty : MutablePropertyReference1Impl(
    ShippingAddressRealmObject::class.java,
    "address",
    "getAddress()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? =
        (receiver as ShippingAddressRealmObject).address

    /**
     * Casting to non-null String makes a null value throw, so address cannot be cleared through
     * this reference.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ShippingAddressRealmObject).address = value as String
    }
}
