/*
 * Persists a named group of accounts as a Realm object.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.RealmUUID

class AccountGroupRealmObject : RealmObject {
    /**
     * A random UUID default gives each new group a unique key.
     */
    @io.realm.kotlin.types.annotations.PrimaryKey
    public var id: RealmUUID = RealmUUID.random()
    public var name: String = ""
    public var accounts: RealmList<AccountRealmObject> = realmListOf()
}
