/*
 * Wraps CreditCardRealmObject.cardNumber in a mutable property reference whose get and set cast
 * the untyped receiver and then access the field directly.
 */
package com.ellarix.client.data.datasource.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CardNumberProperty : MutablePropertyReference1Impl(
        CreditCardRealmObject::class.java,
        "cardNumber",
        "getCardNumber()Ljava/lang/String;",
        0
    ) {
    public override fun get(receiver: Any?): Any? = (receiver as CreditCardRealmObject).cardNumber

    /**
     * The value must be a non-null String; anything else makes the cast throw before the field
     * changes.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as CreditCardRealmObject).cardNumber = value as String
    }
}
