/*
 * Writes a RealmValue into one fixed-key property of a bound ScriptPackageRealmObject through
 * internal Realm APIs, which is why visibility checks are suppressed here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.RealmValue

class ScriptPackageRealmObjectPropertySetter(
  private val obj: RealmObjectReference<ScriptPackageRealmObject>,
  private val key: Long,
) : (RealmValue) -> Unit {
  public override fun invoke(`value`: RealmValue) {
    // Every call writes to the same object and property key captured at construction.
    RealmObjectHelper.setValueTransportByKey(obj, key, value)
  }
}
