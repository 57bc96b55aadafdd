/*
 * Stores a script id with its key-value items, embedded in a parent Realm object rather than
 * stored alone.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.EmbeddedRealmObject
import io.realm.kotlin.types.RealmList

class ScriptConfigurationRealmObject : EmbeddedRealmObject {
    var scriptId: String? = null
    /**
     * Starts as an empty list.
     */
    var items: RealmList<KeyValueRealmObject> = realmListOf()
}
