/*
 * Realm-persisted model of a script package that links its configurations, its scripts and the
 * groups that hold it, storing the creation time in Realm's own instant type.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.ext.backlinks
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.RealmUUID
import io.realm.kotlin.types.annotations.PrimaryKey
import java.time.Instant
import unnamed.InstantConverter

class ScriptPackageRealmObject() : RealmObject {

    /**
     * Defaults to a random UUID, so each new object gets a distinct primary key unless one is
     * assigned.
     */
    @PrimaryKey
    var id: RealmUUID = RealmUUID.random()
    var packageName: String = ""
    /**
     * Not stored: this backlink query yields every group whose scripts list contains this package.
     */
    val group: RealmResults<ScriptPackageGroupRealmObject> by backlinks(ScriptPackageGroupRealmObject::scripts)
    var mainConfiguration: ScriptConfigurationRealmObject? = null
    var childConfigurations: RealmList<ScriptConfigurationRealmObject> = realmListOf()
    var scripts: RealmList<ScriptRealmObject> = realmListOf()
    var mainScript: ScriptRealmObject? = null
    var numberOfConcurrentTasks: Int? = null

    // Persisted as a RealmInstant and exposed through createdAt
    private var _createdAt: RealmInstant = RealmInstant.from(0, 0)

    /**
     * Converts through InstantConverter on each read and write; unset, the backing value is the
     * epoch.
     */
    var createdAt: Instant
        get() = InstantConverter.toInstant(_createdAt)
        set(value) {
            _createdAt = InstantConverter.toRealmInstant(value)
        }
}
