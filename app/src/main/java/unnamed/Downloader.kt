/*
 * Downloads a URL into memory as a Flow that emits progress states while bytes arrive, then one
 * Finished state holding the whole body. A private OkHttp client's interceptor replaces the
 * response body with a ProgressBody, so each read passes through CountingSource and reports
 * running totals to the listener, which forwards them into the flow. The callback closes the flow
 * with the error, or after sending Finished. Cancelling collection cancels the HTTP call.
 */
package unnamed

import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer

object Downloader {
    fun download(url: String): Flow<DownloadState> = callbackFlow {
        val request = Request.Builder()
            .url(url)
            .build()

        // No progress is sent when the length is unknown (-1) or on the final end-of-stream read;
        // trySendBlocking blocks the network thread until the collector has room.
        val progressListener = ProgressListener { bytesRead: Long, contentLength: Long, done: Boolean ->
            if (!done && contentLength != -1L) {
                val delivery = trySendBlocking(DownloadState.Downloading(bytesRead, contentLength))
                if (delivery.isFailure) delivery.exceptionOrNull()
            }
        }

        val okHttpClient =  OkHttpClient.Builder()
                .addInterceptor { chain ->
                    val originalResponse = chain.proceed(chain.request())
                    originalResponse.newBuilder()
                        .body(ProgressBody(checkNotNull(originalResponse.body), progressListener))
                        .build()
                }
                .readTimeout(1, TimeUnit.HOURS)
                .build()
        val call = okHttpClient.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                close(e)
            }

            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) {
                    close(IOException("Unexpected response code $response"))
                    return
                }

                val responseBody = checkNotNull(response.body)
                val content = responseBody.source()
                // Pulls the entire body into the source's buffer, which fires every progress
                // callback before Finished is sent.
                content.request(Long.MAX_VALUE)

                // The clone copies the buffered bytes, so the InputStream reads its own copy apart
                // from the response's buffer.
                val delivery = trySendBlocking(DownloadState.Finished(content.buffer.clone().inputStream()))
                if (delivery.isFailure) delivery.exceptionOrNull()

                close() // close the flow
            }
        })

        // Runs when the flow closes or the collector stops, and cancels the call if it is still
        // running.
        awaitClose { call.cancel() }
    }

    sealed class DownloadState {
        data class Downloading(
            val bytesRead: Long,
            val contentLength: Long
        ) : DownloadState()

        data class Finished(
            val content: InputStream
        ) : DownloadState()
    }

    private class ProgressBody(
        private val body: ResponseBody,
        private val listener: ProgressListener
    ) : ResponseBody() {
        private var bufferedSource: BufferedSource? = null

        override fun contentType(): MediaType? = body.contentType()

        override fun contentLength(): Long = body.contentLength()

        /**
         * The counting source is created once and cached, so repeated source() calls share one
         * running total.
         */
        override fun source(): BufferedSource {
            if (bufferedSource == null) {
                bufferedSource = CountingSource(body.source()).buffer()
            }

            return checkNotNull(bufferedSource)
        }

        private inner class CountingSource(
            delegate: Source
        ) : ForwardingSource(delegate) {
            private var totalBytesRead = 0L

            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)
                // End of stream (-1) adds nothing. With a length of 1000 and reads of 400 and then
                // 600, the listener sees 400, then 1000, then 1000 with done set to true.
                totalBytesRead += if (bytesRead != -1L) bytesRead else 0L

                listener.onProgress(totalBytesRead, body.contentLength(), bytesRead == -1L)

                return bytesRead
            }
        }
    }

    fun interface ProgressListener {
        fun onProgress(bytesRead: Long, contentLength: Long, done: Boolean)
    }
}
