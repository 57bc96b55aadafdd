/*
 * Typed get and set pairs, plus delete, over one package's stored values; every getter may return
 * null, and only setString accepts null as a value.
 */
package com.ellarix.sdk.component.preference

/** Values a script package keeps between runs, under its own name. */
interface PreferenceComponent {
    suspend fun delete(key: String)
    suspend fun getString(key: String): String?
    suspend fun setString(key: String, value: String?)
    suspend fun getInt(key: String): Int?
    suspend fun setInt(key: String, value: Int)
    suspend fun getLong(key: String): Long?
    suspend fun setLong(key: String, value: Long)
    suspend fun getFloat(key: String): Float?
    suspend fun setFloat(key: String, value: Float)
    suspend fun getBoolean(key: String): Boolean?
    suspend fun setBoolean(key: String, value: Boolean)
}
