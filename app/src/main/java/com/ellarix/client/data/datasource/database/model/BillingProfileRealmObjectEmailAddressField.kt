/*
 * Exposes BillingProfileRealmObject's non-null emailAddress string as a mutable property reference
 * that takes a BaseRealmObject receiver.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.types.BaseRealmObject
import kotlin.reflect.KMutableProperty1

internal val billingProfileRealmObjectEmailAddressField: KMutableProperty1<BaseRealmObject,
    String>
  get() {
    @Suppress("UNCHECKED_CAST")
    return BillingProfileRealmObject::emailAddress as KMutableProperty1<BaseRealmObject, String>
  }
