/*
 * Sets a RealmAny property of a managed CreditCardRealmObject to a fresh dictionary copied from
 * value. The sequence is: get the native dictionary for key, empty it, build a map operator for
 * the object's realm, and then putAll.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmAnyMapOperator
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

class RealmAnyDictionarySetter2(
  private val obj: RealmObjectReference<CreditCardRealmObject>,
  private val key: Long,
  private val `value`: Any?,
  private val updatePolicy: UpdatePolicy,
  private val cache: MutableMap<BaseRealmObject, BaseRealmObject>
) : (RealmAny) -> Unit {
  /**
   * The receiver is unused, and nothing is returned because the function type returns Unit.
   */
  public override operator fun invoke(receiver: RealmAny) {
    val dictionaryPtr = RealmInterop.realm_set_dictionary(this.obj.objectPointer, PropertyKey(this.key))
    RealmInterop.realm_dictionary_clear(dictionaryPtr)
    val operator: RealmAnyMapOperator = realmAnyMapOperator(this.obj.mediator, this.obj.owner,
        dictionaryPtr, false, false)
    // A value that is not a RealmAny throws at the cast after the dictionary has already been
    // cleared.
    operator.putAll((this.`value` as RealmAny).asDictionary(), this.updatePolicy, this.cache)
  }
}
