/*
 * Runs doWork and passes its outcome to a callback as a Result: a value becomes Success, and any
 * other exception goes through handle. CancellationException is rethrown so the coroutine stops
 * rather than reporting an error.
 */
package unnamed

import kotlinx.coroutines.CancellationException

public abstract class Interactor<Type, in Params> {
    abstract suspend fun doWork(params: Params): Type

    suspend fun execute(
        params: Params,
        block: suspend (Result<Type, Exception>) -> Unit,
    ) {
        try {
            val result = doWork(params)
            block(Result.Success(result))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            block(handle(e, params))
        }
    }

    suspend operator fun invoke(params: Params, block: suspend (Result<Type, Exception>) -> Unit) = execute(params, block)

    public companion object Companion
}
