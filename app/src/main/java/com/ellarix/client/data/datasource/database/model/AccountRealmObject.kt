/*
 * Stores one account's optional username and password in Realm, keyed by a random UUID.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.ext.backlinks
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.RealmUUID
import io.realm.kotlin.types.annotations.PrimaryKey

class AccountRealmObject: RealmObject {
    @PrimaryKey
    var id: RealmUUID = RealmUUID.random()

    /**
     * Realm fills this from every group whose accounts list contains this object, so it is never
     * assigned directly.
     */
    val group by backlinks(AccountGroupRealmObject::accounts)

    var username: String? = null

    var password: String? = null

}
