package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import com.ellarix.sdk.component.preference.PreferenceComponent
import kotlinx.coroutines.flow.firstOrNull

/**
 * Every key is scoped by holder.name, so stores with different holders keep separate values under
 * the same key.
 */
@StabilityInferred(parameters = 0)
class PreferenceStore(
    private val holder: ScriptManifest,
    private val dataStore: PreferenceDataStore,
) : PreferenceComponent {

    override suspend fun delete(key: String) {
        dataStore.remove(holder.name, key)
    }

    /**
     * Getters take only the first value the flow emits. An empty flow gives null.
     */
    override suspend fun getString(key: String): String? =
        dataStore.observeString(holder.name, key).firstOrNull()

    override suspend fun setString(key: String, value: String?) =
        dataStore.setString(holder.name, key, value)

    override suspend fun getInt(key: String): Int? =
        dataStore.observeInt(holder.name, key).firstOrNull()

    override suspend fun setInt(key: String, value: Int) =
        dataStore.setInt(holder.name, key, value)

    override suspend fun getLong(key: String): Long? =
        dataStore.observeLong(holder.name, key).firstOrNull()

    override suspend fun setLong(key: String, value: Long) =
        dataStore.setLong(holder.name, key, value)

    override suspend fun getFloat(key: String): Float? =
        dataStore.observeFloat(holder.name, key).firstOrNull()

    override suspend fun setFloat(key: String, value: Float) =
        dataStore.setFloat(holder.name, key, value)

    override suspend fun getBoolean(key: String): Boolean? =
        dataStore.observeBoolean(holder.name, key).firstOrNull()

    override suspend fun setBoolean(key: String, value: Boolean) =
        dataStore.setBoolean(holder.name, key, value)
}
