/*
 * Persists one proxy endpoint in Realm, keyed by a random UUID, with optional port and
 * credentials.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.ext.backlinks
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.RealmUUID
import io.realm.kotlin.types.annotations.PrimaryKey

open class ProxyRealmObject: RealmObject {
    @PrimaryKey
    var id: RealmUUID = RealmUUID.random()
    /**
     * Filled by Realm from groups whose proxies list holds this object; read-only, possibly empty.
     */
    val group: RealmResults<ProxyGroupRealmObject> by backlinks(ProxyGroupRealmObject::proxies)
    var address: String = ""
    var port: Int? = null
    var username: String? = null
    var password: String? = null
}
