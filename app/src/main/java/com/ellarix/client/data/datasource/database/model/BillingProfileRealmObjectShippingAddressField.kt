/*
 * Exposes BillingProfileRealmObject's nullable shippingAddress link as a mutable property
 * reference, letting generic BaseRealmObject code read or assign it.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.types.BaseRealmObject
import kotlin.reflect.KMutableProperty1

internal val billingProfileRealmObjectShippingAddressField: KMutableProperty1<BaseRealmObject,
    ShippingAddressRealmObject?>
  get() {
    @Suppress("UNCHECKED_CAST")
    return BillingProfileRealmObject::shippingAddress as
        KMutableProperty1<BaseRealmObject, ShippingAddressRealmObject?>
  }
