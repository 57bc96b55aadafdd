/*
 * Replaces one dictionary property with the entries of the RealmAny dictionary held in value. The
 * native dictionary for the key is cleared before putAll, so a key missing from the source does
 * not survive from earlier contents. For example, {a: 1} filled with {b: 2} ends as {b: 2}. A
 * value that is not a RealmAny makes the cast throw.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

public class ScriptRealmObjectSetValue12(
  private val obj: RealmObjectReference<ScriptRealmObject>,
  private val key: Long,
  private val value: Any?,
  private val updatePolicy: UpdatePolicy,
  private val cache: MutableMap<BaseRealmObject, BaseRealmObject>,
) : Function1<RealmAny, Unit> {
  override fun invoke(rhs: RealmAny): Unit {
    realmAnyMapOperator(
              obj.mediator,
              obj.owner,
              RealmInterop.realm_set_dictionary(obj.objectPointer, PropertyKey(key)).also {
                  RealmInterop.realm_dictionary_clear(it)
              },
              false,
              false,
          ).let { it.putAll((value as RealmAny).asDictionary(), updatePolicy, cache) }
  }
}
