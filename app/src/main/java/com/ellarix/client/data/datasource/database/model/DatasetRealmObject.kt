/*
 * Realm-stored dataset keyed by a random UUID, holding an ordered list of key-value entries and a
 * read-only link back to the groups that list it.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.ext.backlinks
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.RealmUUID
import io.realm.kotlin.types.annotations.PrimaryKey

class DatasetRealmObject : RealmObject {
    @PrimaryKey
    var id: RealmUUID = RealmUUID.random()

    // Groups whose datasets list contains this dataset
    val group by backlinks(DatasetGroupRealmObject::datasets)

    /**
     * Starts empty for each new instance, and Realm keeps the entries in insertion order.
     */
    var fields: RealmList<KeyValueRealmObject> = realmListOf()
}
