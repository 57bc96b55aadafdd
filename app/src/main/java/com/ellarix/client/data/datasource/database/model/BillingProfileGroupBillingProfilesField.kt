/*
 * Exposes the group's billingProfiles list as a property reference that any BaseRealmObject
 * receiver can use to read or assign the list.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmList
import kotlin.reflect.KMutableProperty1

internal val billingProfileGroupBillingProfilesField:
    KMutableProperty1<BaseRealmObject, RealmList<BillingProfileRealmObject>>
  get() {
    // The cast is unchecked because of type erasure, so the receiver must really be a
    // BillingProfileGroupRealmObject.
    @Suppress("UNCHECKED_CAST")
    return BillingProfileGroupRealmObject::billingProfiles as
        KMutableProperty1<BaseRealmObject, RealmList<BillingProfileRealmObject>>
  }
