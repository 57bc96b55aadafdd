/*
 * Gives generic code read and write access to the int field CreditCardRealmObject.expirationYear
 * through a mutable property reference.
 */
package com.ellarix.client.data.datasource.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ExpirationYearProperty : MutablePropertyReference1Impl(
        CreditCardRealmObject::class.java,
        "expirationYear",
        "getExpirationYear()I",
        0
    ) {
    public override fun get(receiver: Any?): Any? =
            (receiver as CreditCardRealmObject).expirationYear

    /**
     * A null or non-Number value throws at the cast. A Long such as 2031L is narrowed to 2031 by
     * toInt.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as CreditCardRealmObject).expirationYear = (value as Number).toInt()
    }
}
