package unnamed.discord

import PreferenceReader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import unnamed.PreferenceKey

/** Preferences with fixed values; a key not given reads as its default. */
fun preferences(vararg values: Pair<PreferenceKey<*>, Any>) = object : PreferenceReader {
    @Suppress("UNCHECKED_CAST")
    override fun <T> observe(key: PreferenceKey<T>): Flow<T> = flowOf((values.toMap()[key] ?: key.defaultValue) as T)
}
