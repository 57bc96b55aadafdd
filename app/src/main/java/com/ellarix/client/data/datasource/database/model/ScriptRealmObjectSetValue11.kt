/*
 * Replaces one list property with the elements of the RealmAny stored in the constructor's value;
 * rhs is not read. The native list for the key is cleared, wrapped in a list operator and refilled
 * from index 0. For example, the contents [a, b, c] with a source [x] become exactly [x]. The call
 * returns insertAll's result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

public class ScriptRealmObjectSetValue11(
  private val obj: RealmObjectReference<ScriptRealmObject>,
  private val key: Long,
  private val value: Any?,
  private val updatePolicy: UpdatePolicy,
  private val cache: MutableMap<BaseRealmObject, BaseRealmObject>,
) : Function1<RealmAny, Any?> {
  override fun invoke(rhs: RealmAny): Any? = realmAnyListOperator(
              obj.mediator,
              obj.owner,
              RealmInterop.realm_set_list(obj.objectPointer, PropertyKey(key)).also {
                  // Clearing first is what makes the insert a replacement rather than an append.
                  RealmInterop.realm_list_clear(it)
              },
              false,
              false,
          ).let { it.insertAll(0, (value as RealmAny).asList(), updatePolicy, cache) }
}
