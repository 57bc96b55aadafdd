/*
 * Declares an optional preference store and suspending calls to initialize, read a timestamp and
 * set a timeout.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface ClockSource {
    val store: PreferenceStore?
    fun observe(query: ScriptInstance): Flow<*>
    suspend fun initialize()
    suspend fun fetchTimestamp(): Long
    suspend fun updateTimeout(timeout: Long)
}
