package unnamed

import com.ellarix.client.data.datasource.network.models.LatestAppVersionJsonResponse
import java.lang.reflect.Type

class VersionChecker(
    private val baseUrl: String,
    verbose : Boolean = false
) {
    private fun printLine(message: String) {
        println(message)
    }

    private val interceptor = LoggingInterceptor(::printLine)

    /**
     * This block must stay below the interceptor declaration, or it runs before the interceptor
     * exists. BODY logging is enabled only when verbose.
     */
    init {
        interceptor.level =
            if (verbose) LoggingInterceptor.Level.BODY else LoggingInterceptor.Level.NONE
    }

    private val httpClient = HttpClient.Builder()
        .addInterceptor(interceptor)
        .build()

    private val moshi = moshiBuilder()

    suspend fun fetchLatestVersion(os: OperatingSystem): LatestAppVersionJsonResponse {
        val operatingSystem = when(os) {
            OperatingSystem.Linux -> "linux"
            OperatingSystem.MacOS -> "macos"
            OperatingSystem.Windows -> "windows"
        }

        val httpResponse = httpClient.internalCall(
            request = HttpRequest.Builder()
                .url("${baseUrl}client/latest-$operatingSystem.json")
                .build()
        )

        return parseResponse(
            response = httpResponse,
            type = LatestAppVersionJsonResponse::class.java
        )
    }

    /**
     * A non-success status throws ParseException, and so does a body that parses to null.
     */
    private fun <T> parseResponse(response: RawHttpResponse, type: Type): T {
        if (!response.isSuccessful) {
            throw ParseException()
        }

        val adapter = moshi.adapter<T>(type)
        return response.body!!.source().use { source ->
            adapter.fromJson(source).ensureNonNull {
                ParseException("Unable to parse response body.")
            }
        }
    }
}
