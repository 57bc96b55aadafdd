/*
 * Exposes BillingProfileRealmObject's non-null profileName string as a mutable property reference
 * taking a BaseRealmObject receiver.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.types.BaseRealmObject
import kotlin.reflect.KMutableProperty1

internal val billingProfileRealmObjectProfileNameField: KMutableProperty1<BaseRealmObject, String>
  get() {
    @Suppress("UNCHECKED_CAST")
    return BillingProfileRealmObject::profileName as KMutableProperty1<BaseRealmObject, String>
  }
