package unnamed.discord

import EventHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import unnamed.PreferenceKey

/** Preferences with fixed values; a key not given reads as its default. */
fun preferences(vararg values: Pair<PreferenceKey<*>, Any>) = object : EventHandler {
    @Suppress("UNCHECKED_CAST")
    override fun <T> handle(key: PreferenceKey<T>): Flow<T> = flowOf((values.toMap()[key] ?: key.defaultValue) as T)
}
