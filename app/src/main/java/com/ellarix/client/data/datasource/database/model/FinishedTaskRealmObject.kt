/*
 * Realm record of a finished task, stored only inside a parent object, holding its id, key-value
 * configuration and status history.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.EmbeddedRealmObject
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmUUID

open class FinishedTaskRealmObject : EmbeddedRealmObject {
    /**
     * Each new instance gets a fresh random id unless one is assigned.
     */
    var taskId: RealmUUID = RealmUUID.random()
    var configuration: RealmList<KeyValueRealmObject> = realmListOf()
    var statusHistory: RealmList<FinishedTaskStatusRealmObject> = realmListOf()
}
