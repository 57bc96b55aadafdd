import java.io.IOException

import kotlinx.coroutines.CancellableContinuation

/**
 * Adapts call callbacks to a cancellable continuation.
 */
class CallAwaiter {

    internal class CallbackContinuation(private val continuation: CancellableContinuation<Kt>) : JX {

        override fun a(call: JW, response: Kt) {
            continuation.resumeWith(Result.success(response))
        }

        override fun a(call: JW, e: IOException) {
            // A failure arriving after cancellation is dropped, so the continuation is never
            // resumed with it.
            if (continuation.isCancelled) return
            continuation.resumeWith(Result.failure(e))
        }
    }

    internal class CancelHandler(private val call: JW) : (Throwable?) -> Unit {

        override fun invoke(cause: Throwable?) {
            // Exceptions from call.a() are swallowed so that this cancellation handler never
            // throws.
            try {
                call.a()
            } catch (ex: Throwable) {
                //Ignore cancel exception
            }

        }
    }
}
