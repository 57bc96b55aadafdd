/*
 * Defines typed observe and set pairs for string, int, long, float and boolean preferences, each
 * addressed by package name and key, plus removal.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Script preferences of the signed-in user, kept per package name.
 */
interface PreferenceDataStore {
    suspend fun remove(packageName: String, key: String)
    /**
     * Every observer emits nullable values, so callers must handle null for a key.
     */
    suspend fun observeString(packageName: String, key: String): Flow<String?>
    /**
     * Only the string setter accepts null.
     */
    suspend fun setString(packageName: String, key: String, value: String?)
    suspend fun observeInt(packageName: String, key: String): Flow<Int?>
    suspend fun setInt(packageName: String, key: String, value: Int)
    suspend fun observeLong(packageName: String, key: String): Flow<Long?>
    suspend fun setLong(packageName: String, key: String, value: Long)
    suspend fun observeFloat(packageName: String, key: String): Flow<Float?>
    suspend fun setFloat(packageName: String, key: String, value: Float)
    suspend fun observeBoolean(packageName: String, key: String): Flow<Boolean?>
    suspend fun setBoolean(packageName: String, key: String, value: Boolean)
}
