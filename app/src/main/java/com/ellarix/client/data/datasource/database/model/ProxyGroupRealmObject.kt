/*
 * Stores a named group of proxy records in Realm, keyed by a UUID chosen at random when the object
 * is created.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.RealmUUID
import io.realm.kotlin.types.annotations.PrimaryKey

class ProxyGroupRealmObject : RealmObject {
    @PrimaryKey
    var id: RealmUUID = RealmUUID.random()

    var name: String = ""

    /**
     * Starts as an empty list, so a new group holds no proxies until some are added.
     */
    var proxies: RealmList<ProxyRealmObject> = realmListOf()
}
