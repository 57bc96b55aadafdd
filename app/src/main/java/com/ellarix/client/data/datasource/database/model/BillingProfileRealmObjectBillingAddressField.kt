/*
 * Exposes the nullable billingAddress of BillingProfileRealmObject, typed as
 * ShippingAddressRealmObject, as a mutable property reference over a BaseRealmObject receiver.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.types.BaseRealmObject
import kotlin.reflect.KMutableProperty1

internal val billingProfileRealmObjectBillingAddressField: KMutableProperty1<BaseRealmObject,
    ShippingAddressRealmObject?>
  get() {
    @Suppress("UNCHECKED_CAST")
    return BillingProfileRealmObject::billingAddress as
        KMutableProperty1<BaseRealmObject, ShippingAddressRealmObject?>
  }
