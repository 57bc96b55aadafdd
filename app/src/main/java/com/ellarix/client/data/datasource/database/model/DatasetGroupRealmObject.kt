/*
 * Realm-stored object that groups a name, item definitions and datasets under one UUID key.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.RealmUUID
import io.realm.kotlin.types.annotations.PrimaryKey

class DatasetGroupRealmObject : RealmObject {
    /**
     * Each new instance gets a random UUID unless it is overwritten before saving.
     */
    @PrimaryKey
    var id: RealmUUID = RealmUUID.random()
    var name: String = ""
    var itemDefinitions: RealmList<DatasetGroupItemDefinitionRealmObject> = realmListOf()
    var datasets: RealmList<DatasetRealmObject> = realmListOf()
}
