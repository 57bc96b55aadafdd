package unnamed

import CallAwaiter
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Runs the request without blocking; cancelling the coroutine cancels the call.
 */
suspend fun OkHttpClient.awaitResponse(request: Request): Response = suspendCancellableCoroutine { continuation ->
    val call = newCall(request)
    continuation.invokeOnCancellation(CallAwaiter.CancelHandler(call))
    call.enqueue(CallAwaiter.CallbackContinuation(continuation))
}
