package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Implements [PreferenceDataStore] interface.
 *
 * Every call first resolves the current user and then forwards to [ScriptPreferenceStore].
 */
class PreferenceDataStoreImpl(
    private val store: ScriptPreferenceStore,
    private val identitySource: IdentitySource,
) : PreferenceDataStore {

    /**
     * Deletes the entry for key under the current user.
     */
    override suspend fun remove(packageName: String, key: String) {
        store.deletePreference(identitySource.currentUser(), packageName, key = key)
    }

    /**
     * The user id is read once, at call time, so the returned flow stays bound to that user even
     * if the identity changes later. Every observe method below works the same way.
     */
    override suspend fun observeString(packageName: String, key: String): Flow<String?> = identitySource.currentUser().let { user ->
        store.observeStringPreference(user, packageName, key)
    }

    /**
     * Each write looks up the user again, so two writes in a row can land under different users if
     * the identity changes between them.
     */
    override suspend fun setString(packageName: String, key: String, value: String?) {
        store.setStringPreference(identitySource.currentUser(), packageName, key, value = value)
    }

    override suspend fun observeInt(packageName: String, key: String): Flow<Int?> = identitySource.currentUser().let { user ->
        store.observeIntPreference(user, packageName, key)
    }

    override suspend fun setInt(packageName: String, key: String, value: Int) {
        store.setIntPreference(identitySource.currentUser(), packageName, key, value = value)
    }

    override suspend fun observeLong(packageName: String, key: String): Flow<Long?> = identitySource.currentUser().let { user ->
        store.observeLongPreference(user, packageName, key)
    }

    override suspend fun setLong(packageName: String, key: String, value: Long) {
        store.setLongPreference(identitySource.currentUser(), packageName, key, value = value)
    }

    override suspend fun observeFloat(packageName: String, key: String): Flow<Float?> = identitySource.currentUser().let { user ->
        store.observeFloatPreference(user, packageName, key)
    }

    override suspend fun setFloat(packageName: String, key: String, value: Float) {
        store.setFloatPreference(identitySource.currentUser(), packageName, key, value = value)
    }

    override suspend fun observeBoolean(packageName: String, key: String): Flow<Boolean?> = identitySource.currentUser().let { user ->
        store.observeBooleanPreference(user, packageName, key)
    }

    override suspend fun setBoolean(packageName: String, key: String, value: Boolean) {
        store.setBooleanPreference(identitySource.currentUser(), packageName, key, value = value)
    }
}
