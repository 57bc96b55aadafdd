/*
 * Adapts an OkHttp response to HttpResponse, passing status, headers and close through and reading
 * the body bytes once for reuse.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import com.ellarix.sdk.component.license.HttpResponse

@StabilityInferred(parameters = 0)
class LazyHttpResponse(private val response: okhttp3.Response) : HttpResponse {
    /**
     * Later body() calls return the same array; !! throws when the body is null.
     */
    private val bodyLazy = lazy { response.body!!.bytes() }

    override val isSuccessful: Boolean get() = response.isSuccessful
    override val code: Int get() = response.code

    override fun close() {
        response.close()
    }

    override fun header(name: String, default: String?): String? {
        return response.header(name, default)
    }

    override fun body(): ByteArray? {
        return bodyLazy.value
    }
}
