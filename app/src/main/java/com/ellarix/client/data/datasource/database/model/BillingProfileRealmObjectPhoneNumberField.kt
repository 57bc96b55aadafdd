/*
 * Exposes the non-null phoneNumber string of BillingProfileRealmObject as a mutable property
 * reference over a BaseRealmObject receiver.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.types.BaseRealmObject
import kotlin.reflect.KMutableProperty1

internal val billingProfileRealmObjectPhoneNumberField: KMutableProperty1<BaseRealmObject, String>
  get() {
    @Suppress("UNCHECKED_CAST")
    return BillingProfileRealmObject::phoneNumber as KMutableProperty1<BaseRealmObject, String>
  }
