/*
 * Reads and writes application preferences through the realm manager's settings store, with
 * Boolean keys and string keys taking separate store calls.
 */
package unnamed

import PreferenceReader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * The PreferenceKey values of the application, kept in the settings realm; a key not stored yet
 * reads as its default.
 */
class ApplicationPreferences(private val realmManager: RealmManager) : PreferenceReader {

    /**
     * The key's default picks the path: a Boolean default reads the stored flag and replaces null
     * with the default, while any other default reads the string flow cast unchecked to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> observe(key: PreferenceKey<T>): Flow<T> = when (val default = key.defaultValue) {
        is Boolean -> realmManager.settings.observeValue(realmManager.getSettingsRealm(), key.key).map { (it ?: default) as T }
        else -> realmManager.settings.valueFlow(realmManager.getSettingsRealm(), key.key) as Flow<T>
    }

    /**
     * Any non-Boolean value must be a String, or the cast throws ClassCastException.
     */
    suspend fun <T> save(key: PreferenceKey<T>, value: T) {
        if (value is Boolean) realmManager.settings.saveValue(realmManager.getSettingsRealm(), key.key, value)
        else realmManager.settings.setValue(realmManager.getSettingsRealm(), key.key, value as String)
    }

    fun settings(): Flow<ApplicationPreferenceSettings> = combine(
        observe(PreferenceKey.DesktopNotificationsEnabled), observe(PreferenceKey.DevelopmentScriptsEnabled),
        observe(PreferenceKey.DiscordActivityStatusEnabled), observe(PreferenceKey.DiscordWebhookEnabled),
        observe(PreferenceKey.DiscordWebhookUrl), ::ApplicationPreferenceSettings
    )
}
