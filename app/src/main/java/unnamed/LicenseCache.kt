/*
 * Memoizes license check responses per name and version pair, fetching from the source on a miss
 * and keeping each response for the cache's life.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import com.ellarix.sdk.component.license.HttpResponse
import com.ellarix.sdk.component.license.LicenseComponent
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@StabilityInferred(parameters = 0)
class LicenseCache(private val source: LicenseSource) : LicenseComponent {
    private val responses = mutableMapOf<Pair<String, String>, HttpResponse>()
    private val mutexes = ConcurrentHashMap<Pair<String, String>, Mutex>()

    override suspend fun checkScriptLicense(name: String, version: String): HttpResponse {
        val key = name to version

        // Unlocked fast path for keys already cached.
        responses[key]?.let { return it }

        // Per-key lock with a second cache check, so concurrent calls for one key fetch only once.
        val mutex = mutexes.computeIfAbsent(key) { Mutex() }
        mutex.withLock {
            try {
                // A caller that waited on the lock finds the response its predecessor stored.
                responses[key]?.let { return it }

                val raw = source.fetchLicense(name, version)
                val lazy = LazyHttpResponse(raw)
                responses[key] = lazy
                return lazy
            } finally {
                // The two-argument remove spares a newer mutex mapped to this key.
                mutexes.remove(key, mutex)
            }
        }
    }
}
