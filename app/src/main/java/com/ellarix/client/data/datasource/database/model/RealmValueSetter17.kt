/*
 * Writes an already converted RealmValue straight into the property named by key on the referenced
 * object. This class adds no checks, copying or conversion of its own and leaves all handling to
 * setValueTransportByKey.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

public class RealmValueSetter17(private val reference: RealmObjectReference<*>, private val key: Long) : (RealmValue) -> Unit {
  public override operator fun invoke(value: RealmValue): Unit {
    io.realm.kotlin.internal.RealmObjectHelper.setValueTransportByKey(this.reference, PropertyKey(this.key), value)
  }
}
