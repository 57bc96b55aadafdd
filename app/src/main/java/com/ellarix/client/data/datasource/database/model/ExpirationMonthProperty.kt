/*
 * Exposes CreditCardRealmObject.expirationMonth, an int field as the "()I" getter signature shows,
 * through a mutable property reference that boxes the value on get and unboxes it on set.
 */
package com.ellarix.client.data.datasource.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ExpirationMonthProperty : MutablePropertyReference1Impl(
        CreditCardRealmObject::class.java,
        "expirationMonth",
        "getExpirationMonth()I",
        0
    ) {
    public override fun get(receiver: Any?): Any? =
            (receiver as CreditCardRealmObject).expirationMonth

    /**
     * Any Number is accepted and converted with toInt, so 3L is stored as 3 and 3.9 is truncated
     * to 3; no range check is made here.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as CreditCardRealmObject).expirationMonth = (value as Number).toInt()
    }
}
