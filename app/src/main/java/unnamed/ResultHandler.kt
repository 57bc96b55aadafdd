/*
 * Routes a Result: failures go to the error presenter, and successes go to the callback.
 */
package unnamed

fun <V, E : Exception> handleResult(
    result: Result<V, E>,
    errorPresenter: ErrorPresenter,
    onSuccess: (V) -> Unit
) {
    when (result) {
        is Result.Failure -> errorPresenter.showError(result.error)
        is Result.Success -> onSuccess(result.value)
    }
}
