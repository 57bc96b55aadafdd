/*
 * Callback that writes an already encoded RealmValue into one property of the referenced
 * ScriptRealmObject. It wraps the stored raw long key as a PropertyKey on every call and does no
 * conversion of its own.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

public class ScriptRealmObjectSetValue1(
  private val obj: RealmObjectReference<ScriptRealmObject>,
  private val key: Long,
) : Function1<RealmValue, Unit> {
  override fun invoke(rhs: RealmValue): Unit = RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key), rhs)
}
