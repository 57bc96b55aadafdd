/*
 * Exposes the shippingAddressIsSameAsBillingAddress flag as a mutable Boolean property reference
 * that takes a BaseRealmObject receiver.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.types.BaseRealmObject
import kotlin.reflect.KMutableProperty1

internal val billingProfileRealmObjectShippingAddressIsSameField: KMutableProperty1<BaseRealmObject, Boolean>
  get() {
    @Suppress("UNCHECKED_CAST")
    return BillingProfileRealmObject::shippingAddressIsSameAsBillingAddress as KMutableProperty1<BaseRealmObject, Boolean>
  }
