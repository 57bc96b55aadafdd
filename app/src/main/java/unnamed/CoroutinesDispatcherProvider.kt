/*
 * Groups the main, default and IO coroutine dispatchers; the public no-argument constructor fills
 * in the standard Dispatchers instances.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

data class CoroutinesDispatcherProvider private constructor(
    val main: CoroutineDispatcher,
    private val computation: CoroutineDispatcher,
    val io: CoroutineDispatcher,
) {
    constructor() : this(Dispatchers.Main, Dispatchers.Default, Dispatchers.IO)
}
