package com.ellarix.client.data.datasource.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ShippingAddressRealmObjectCityProperty : MutablePropertyReference1Impl(
    ShippingAddressRealmObject::class.java,
    "city",
    "getCity()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? =
        (receiver as ShippingAddressRealmObject).city

    /**
     * A null value fails the cast, so city cannot be cleared through this reference.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ShippingAddressRealmObject).city = value as String
    }
}
