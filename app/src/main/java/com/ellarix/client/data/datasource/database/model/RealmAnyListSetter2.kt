/*
 * Overwrites a RealmAny list property on a managed CreditCardRealmObject. It obtains the list
 * pointer for key, clears that list, and then bulk-inserts the elements of value through a
 * RealmAnyListOperator that carries the object's mediator and owner.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmAnyListOperator
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

class RealmAnyListSetter2(
  private val obj: RealmObjectReference<CreditCardRealmObject>,
  private val key: Long,
  private val `value`: Any?,
  private val updatePolicy: UpdatePolicy,
  private val cache: MutableMap<BaseRealmObject, BaseRealmObject>
) : (RealmAny) -> Any {
  public override operator fun invoke(realmAny: RealmAny): Any {
    val listPtr = RealmInterop.realm_set_list(this.obj.objectPointer, PropertyKey(this.key))
    // This must run before the insert, or the new elements would be added alongside the old ones.
    RealmInterop.realm_list_clear(listPtr)
    // The returned value is whatever insertAll returns, and the update policy and cache travel
    // along with the insert.
    val operator: RealmAnyListOperator = realmAnyListOperator(this.obj.mediator, this.obj.owner,
        listPtr, false, false)
    // realmAny is unused; this.value must be a RealmAny or the cast throws, and its list is
    // inserted from index 0.
    return operator.insertAll(0, (this.`value` as RealmAny).asList(), this.updatePolicy, this.cache)
  }
}
