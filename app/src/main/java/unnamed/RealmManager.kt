/*
 * Gives access to the provider's settings Realm together with the settings object.
 */
package unnamed

import io.realm.kotlin.Realm

class RealmManager(
    private val provider: RealmProvider,
    val settings: RealmSettings
) {

    fun getSettingsRealm(): Realm {
        return provider.settingsRealm.value
    }
}
