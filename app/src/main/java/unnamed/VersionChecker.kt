/*
 * Fetches the latest app version record for an operating system over HTTP and decodes it with
 * Moshi. fetchLatestVersion maps the OS to a name and builds the URL from baseUrl. It then awaits
 * the response through awaitResponse, and parseResponse checks the status and decodes the body.
 * The init block sets the interceptor level before httpClient is built from it, because property
 * initializers and init blocks run in declaration order.
 */
package unnamed

import Platform.OperatingSystem
import com.ellarix.client.data.datasource.network.models.LatestAppVersionJsonResponse
import com.squareup.moshi.JsonDataException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import java.lang.reflect.Type

class VersionChecker(
    private val baseUrl: String,
    verbose : Boolean = false
) {
    private fun printLine(message: String) {
        println(message)
    }

    /**
     * Interceptor log lines go to standard output through printLine.
     */
    private val interceptor = HttpLoggingInterceptor(::printLine)

    /**
     * This block must stay below the interceptor declaration, or it runs before the interceptor
     * exists. BODY logging is enabled only when verbose.
     */
    init {
        interceptor.level =
            if (verbose) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
    }

    private val httpClient = OkHttpClient.Builder()
        .addInterceptor(interceptor)
        .build()

    private val moshi = buildMoshi()

    suspend fun fetchLatestVersion(os: OperatingSystem): LatestAppVersionJsonResponse {
        // The when has no else, so a new OperatingSystem subtype stops this from compiling.
        val operatingSystem = when(os) {
            is OperatingSystem.LinuxOperatingSystem -> "linux"
            is OperatingSystem.MacOsOperatingSystem -> "macos"
            is OperatingSystem.WindowsOperatingSystem -> "windows"
        }

        // baseUrl is joined as is, so it needs a trailing slash: "base/" with Windows gives
        // "base/client/latest-windows.json".
        val httpResponse = httpClient.awaitResponse(
            request = Request.Builder()
                .url("${baseUrl}client/latest-$operatingSystem.json")
                .build()
        )

        return parseResponse(
            response = httpResponse,
            type = LatestAppVersionJsonResponse::class.java
        )
    }

    /**
     * A non-success status throws JsonDataException, and so does a body that parses to null.
     */
    private fun <T> parseResponse(response: Response, type: Type): T {
        if (!response.isSuccessful) {
            throw JsonDataException()
        }

        val adapter = moshi.adapter<T>(type)
        // use closes the body source once decoding ends, whether it returns or throws.
        return response.body!!.source().use { source ->
            adapter.fromJson(source) ?: throw JsonDataException("Unable to parse response body.")
        }
    }
}
