/*
 * Stores settings as string rows keyed by name; booleans are saved in string form and parsed back
 * when observed, and every write goes through one upsert.
 */
package unnamed

import com.ellarix.client.data.datasource.database.model.ApplicationSettingsRealmObject
import io.realm.kotlin.Realm
import io.realm.kotlin.ext.query
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Key/value settings stored as ApplicationSettingsRealmObject rows of the given realm.
 */
class RealmSettings {
    suspend fun setValue(realm: Realm, key: String, value: String?) = write(realm, key, value)

    /** Emits "" while no value is stored. */
    fun valueFlow(realm: Realm, key: String): Flow<String> = rowFlow(realm, key).map { it ?: "" }

    /** Emits null while no value is stored. */
    fun observeValue(realm: Realm, key: String): Flow<Boolean?> = rowFlow(realm, key).map { it?.toBoolean() }

    /**
     * Null is stored as a null row value.
     */
    suspend fun saveValue(realm: Realm, key: String, value: Boolean?) = write(realm, key, value?.toString())

    /**
     * Emits the first matching row's value on each change, or null when no row matches.
     */
    private fun rowFlow(realm: Realm, key: String): Flow<String?> =
        realm.query<ApplicationSettingsRealmObject>("key == $0", key).first().asFlow().map { it.obj?.value }

    private suspend fun write(realm: Realm, key: String, value: String?) {
        realm.write {
            val row = query<ApplicationSettingsRealmObject>("key == $0", key).first().find()
            // An existing row is updated in place; otherwise a new row is inserted, within the
            // same transaction.
            if (row != null) row.value = value
            else copyToRealm(ApplicationSettingsRealmObject().also { it.key = key; it.value = value })
        }
    }
}
