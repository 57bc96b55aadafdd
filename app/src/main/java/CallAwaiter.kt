import java.io.IOException

import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Adapts call callbacks to a cancellable continuation.
 */
class CallAwaiter {

    internal class CallbackContinuation(private val continuation: CancellableContinuation<Response>) : Callback {

        override fun onResponse(call: Call, response: Response) {
            continuation.resumeWith(Result.success(response))
        }

        override fun onFailure(call: Call, e: IOException) {
            // A failure arriving after cancellation is dropped, so the continuation is never
            // resumed with it.
            if (continuation.isCancelled) return
            continuation.resumeWith(Result.failure(e))
        }
    }

    internal class CancelHandler(private val call: Call) : (Throwable?) -> Unit {

        override fun invoke(cause: Throwable?) {
            // Exceptions from call.cancel() are swallowed so that this cancellation handler never
            // throws.
            try {
                call.cancel()
            } catch (ex: Throwable) {
                //Ignore cancel exception
            }

        }
    }
}
