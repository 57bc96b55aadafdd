package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Implements [PreferenceDataStore] interface.
 *
 * Every call first resolves the current user and then forwards to [ScriptPreferenceStore].
 */
class RepositoryImpl(
    private val source: ScriptPreferenceStore,
    private val client: IdentitySource,
) : PreferenceDataStore {

    /**
     * Deletes the entry for key under the current user.
     */
    override suspend fun remove(packageName: String, key: String) {
        val userId = client.currentUser()
        source.deletePreference(userId, packageName, key = key)
    }

    /**
     * The user id is read once, at call time, so the returned flow stays bound to that user even
     * if the identity changes later. Every observe method below works the same way.
     */
    override suspend fun observeString(packageName: String, key: String): Flow<String?> = client.currentUser().let { userId ->
        source.observeStringPreference(userId, packageName, key)
    }

    /**
     * Each write looks up the user again, so two writes in a row can land under different users if
     * the identity changes between them.
     */
    override suspend fun setString(packageName: String, key: String, value: String?) {
        val userId = client.currentUser()
        source.setStringPreference(userId, packageName, key, value = value)
    }

    override suspend fun observeInt(packageName: String, key: String): Flow<Int?> = client.currentUser().let { userId ->
        source.observeIntPreference(userId, packageName, key)
    }

    override suspend fun setInt(packageName: String, key: String, value: Int) {
        val userId = client.currentUser()
        source.setIntPreference(userId, packageName, key, value = value)
    }

    override suspend fun observeLong(packageName: String, key: String): Flow<Long?> = client.currentUser().let { userId ->
        source.observeLongPreference(userId, packageName, key)
    }

    override suspend fun setLong(packageName: String, key: String, value: Long) {
        val userId = client.currentUser()
        source.setLongPreference(userId, packageName, key, value = value)
    }

    override suspend fun observeFloat(packageName: String, key: String): Flow<Float?> = client.currentUser().let { userId ->
        source.observeFloatPreference(userId, packageName, key)
    }

    override suspend fun setFloat(packageName: String, key: String, value: Float) {
        val userId = client.currentUser()
        source.setFloatPreference(userId, packageName, key, value = value)
    }

    override suspend fun observeBoolean(packageName: String, key: String): Flow<Boolean?> = client.currentUser().let { userId ->
        source.observeBooleanPreference(userId, packageName, key)
    }

    override suspend fun setBoolean(packageName: String, key: String, value: Boolean) {
        val userId = client.currentUser()
        source.setBooleanPreference(userId, packageName, key, value = value)
    }
}
