package unnamed

/** Outcome of a use case: in package unnamed this name shadows kotlin.Result. */
sealed class Result<out V, out E> {
    data class Success<out V, out E>(val value: V) : Result<V, E>()
    data class Failure<out V, out E>(val error: E) : Result<V, E>()

    fun <R> map(transform: (V) -> R): Result<R, E> = when (this) {
        is Success -> Success(transform(value))
        is Failure -> Failure(error)
    }
}
