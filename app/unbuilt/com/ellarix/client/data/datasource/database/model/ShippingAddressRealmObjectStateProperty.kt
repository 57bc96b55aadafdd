package com.ellarix.client.data.datasource.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference for ShippingAddressRealmObject.state, whose get and set take a
 * non-null receiver and cast it, while set allows a null value.
 */
internal object ShippingAddressRealmObjectStateProperty : MutablePropertyReference1Impl(
    ShippingAddressRealmObject::class.java,
    "state",
    "getState()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any): Any? =
        (receiver as ShippingAddressRealmObject).state

    /**
     * The String? cast lets null through, which clears state.
     */
    override fun set(receiver: Any, value: Any?) {
        (receiver as ShippingAddressRealmObject).state = value as String?
    }
}
