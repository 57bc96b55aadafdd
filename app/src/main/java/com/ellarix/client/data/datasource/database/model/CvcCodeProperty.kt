/*
 * Provides a mutable property reference to CreditCardRealmObject.cvcCode, so the field can be read
 * or written through a receiver passed as Any.
 */
package com.ellarix.client.data.datasource.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CvcCodeProperty : MutablePropertyReference1Impl(
        CreditCardRealmObject::class.java,
        "cvcCode",
        "getCvcCode()Ljava/lang/String;",
        0
    ) {
    public override fun get(receiver: Any?): Any? = (receiver as CreditCardRealmObject).cvcCode

    /**
     * Passing null or a non-String value throws at the cast and leaves cvcCode unchanged.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as CreditCardRealmObject).cvcCode = value as String
    }
}
