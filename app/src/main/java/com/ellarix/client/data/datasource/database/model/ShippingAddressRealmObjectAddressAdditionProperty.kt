/*
 * Mutable property reference for ShippingAddressRealmObject.addressAddition, in which get and set
 * cast the receiver and set casts the value to String?.
 */
package com.ellarix.client.data.datasource.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ShippingAddressRealmObjectAddressAdditionProperty : MutablePropertyReference1Impl(
    ShippingAddressRealmObject::class.java,
    "addressAddition",
    "getAddressAddition()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? =
        (receiver as ShippingAddressRealmObject).addressAddition

    /**
     * Null passes the String? cast, so this reference can clear the field.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ShippingAddressRealmObject).addressAddition = value as String?
    }
}
