/*
 * Exposes BillingProfileRealmObject's RealmUUID id as a mutable property reference taking a
 * BaseRealmObject receiver, for generic field access.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmUUID
import kotlin.reflect.KMutableProperty1

internal val billingProfileRealmObjectIdField: KMutableProperty1<BaseRealmObject, RealmUUID>
  get() {
    @Suppress("UNCHECKED_CAST")
    return BillingProfileRealmObject::id as KMutableProperty1<BaseRealmObject, RealmUUID>
  }
