/*
 * Adapts the key-value preference interface onto PreferenceDataStore and passes manifest.name as
 * the scope on every call. Each read collects the store's observable flow once to get a single
 * suspending value. Writes and deletes go straight to the store's matching setter or remove.
 * Nothing is cached here, so each get returns whatever the flow emits first when it is collected.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import com.ellarix.sdk.component.preference.PreferenceComponent
import kotlinx.coroutines.flow.firstOrNull

/**
 * Every key is scoped by manifest.name, so stores with different manifests keep separate values under
 * the same key.
 */
@StabilityInferred(parameters = 0)
class PreferenceStore(
    private val manifest: ScriptManifest,
    private val dataStore: PreferenceDataStore,
) : PreferenceComponent {

    override suspend fun delete(key: String) {
        dataStore.remove(manifest.name, key)
    }

    /**
     * Getters take only the first value the flow emits. An empty flow gives null.
     */
    override suspend fun getString(key: String): String? =
        dataStore.observeString(manifest.name, key).firstOrNull()

    /**
     * A null value is passed to the store unchanged. Only the string setter accepts null; the int,
     * long, float and boolean setters take non-null values.
     */
    override suspend fun setString(key: String, value: String?) =
        dataStore.setString(manifest.name, key, value)

    override suspend fun getInt(key: String): Int? =
        dataStore.observeInt(manifest.name, key).firstOrNull()

    override suspend fun setInt(key: String, value: Int) =
        dataStore.setInt(manifest.name, key, value)

    override suspend fun getLong(key: String): Long? =
        dataStore.observeLong(manifest.name, key).firstOrNull()

    override suspend fun setLong(key: String, value: Long) =
        dataStore.setLong(manifest.name, key, value)

    override suspend fun getFloat(key: String): Float? =
        dataStore.observeFloat(manifest.name, key).firstOrNull()

    override suspend fun setFloat(key: String, value: Float) =
        dataStore.setFloat(manifest.name, key, value)

    override suspend fun getBoolean(key: String): Boolean? =
        dataStore.observeBoolean(manifest.name, key).firstOrNull()

    override suspend fun setBoolean(key: String, value: Boolean) =
        dataStore.setBoolean(manifest.name, key, value)
}
