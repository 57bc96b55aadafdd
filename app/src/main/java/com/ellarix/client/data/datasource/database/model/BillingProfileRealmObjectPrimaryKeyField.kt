/*
 * Returns the same id reference as billingProfileRealmObjectIdField, under a primary-key name,
 * cast to take a BaseRealmObject receiver.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmUUID
import kotlin.reflect.KMutableProperty1

internal val billingProfileRealmObjectPrimaryKey: KMutableProperty1<BaseRealmObject,
    RealmUUID>
  get() {
    @Suppress("UNCHECKED_CAST")
    return BillingProfileRealmObject::id as KMutableProperty1<BaseRealmObject, RealmUUID>
  }
