/*
 * Exposes BillingProfileRealmObject's group as a read-only reference yielding nullable
 * RealmResults, so callers over BaseRealmObject can read it but never assign it.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.BaseRealmObject
import kotlin.reflect.KProperty1

internal val billingProfileRealmObjectGroupField: KProperty1<BaseRealmObject, RealmResults<*>?>
  get() {
    @Suppress("UNCHECKED_CAST")
    return BillingProfileRealmObject::group as KProperty1<BaseRealmObject, RealmResults<*>?>
  }
