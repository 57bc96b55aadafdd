/*
 * Realm-persisted script record with a random UUID key, an optional script id, lists of finished
 * tasks, child scripts and key-value parameters, an owning package found through a backlink, and a
 * creation time exposed as Instant.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.ext.backlinks
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.RealmUUID
import io.realm.kotlin.types.annotations.PrimaryKey
import java.time.Instant
import unnamed.toInstant
import unnamed.toRealmInstant

open class ScriptRealmObject() : RealmObject {
    /**
     * Each new instance draws a fresh random UUID unless id is assigned before it is stored.
     */
    @PrimaryKey
    var id: RealmUUID = RealmUUID.random()

    var scriptId: String? = null
    var finishedTasks: RealmList<FinishedTaskRealmObject> = realmListOf()
    var children: RealmList<ScriptRealmObject> = realmListOf()

    /**
     * Computed from the ScriptPackageRealmObject entries whose scripts list holds this object, so
     * it is never stored or assigned.
     */
    val scriptPackage by backlinks(ScriptPackageRealmObject::scripts)

    var parameters: RealmList<KeyValueRealmObject> = realmListOf()

    // Persisted as a RealmInstant and converted on access.
    private var _createdAt: RealmInstant = RealmInstant.from(0, 0)

    var createdAt: Instant
        get() = _createdAt.toInstant()
        set(value) {
            _createdAt = value.toRealmInstant()
        }
}
