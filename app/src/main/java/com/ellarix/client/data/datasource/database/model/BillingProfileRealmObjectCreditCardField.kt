/*
 * Exposes the nullable creditCard link of BillingProfileRealmObject as a mutable property
 * reference, so generic BaseRealmObject code can read or assign it.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.types.BaseRealmObject
import kotlin.reflect.KMutableProperty1

internal val billingProfileRealmObjectCreditCardField: KMutableProperty1<BaseRealmObject,
    CreditCardRealmObject?>
  get() {
    @Suppress("UNCHECKED_CAST")
    return BillingProfileRealmObject::creditCard as KMutableProperty1<BaseRealmObject,
        CreditCardRealmObject?>
  }
