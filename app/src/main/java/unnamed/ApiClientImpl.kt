/*
 * Talks to the backend over OkHttp and Moshi: each public call builds a request from the
 * configured endpoint, runs it on the IO dispatcher and maps the JSON answer to the app's own
 * models. The mutable token is shared state: once set, the interceptor sends it as a bearer header
 * on every later request, licence fetches included. Status handling sits in call, except for
 * fetchLicense, which hands back the raw Response.
 */
package unnamed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import com.ellarix.apiclient.responses.model.Release as ReleaseResponse
import com.ellarix.apiclient.responses.model.Script as ScriptResponse
import com.ellarix.apiclient.responses.model.Subscription as SubscriptionResponse
import com.ellarix.apiclient.responses.model.User as UserResponse

/**
 * Paths below the config's endpoint: POST auth/register and auth/login ({email, password}; login
 * answers {token}), GET user, GET subscriptions, GET scripts/<id>/releases/<versionCode>.jar and
 * GET scripts/<name>/license?version=<version>.
 */
class ApiClientImpl(private val config: AppConfig) : ApiClient {
    override var token: String? = null
    private val moshi = buildMoshi()
    private val stringMapAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java))
    /**
     * The interceptor reads token at each request, so setting or clearing it affects the next call
     * without rebuilding the client; while token is null the request goes out unchanged.
     */
    private val http = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val request = chain.request()
            chain.proceed(token?.let { request.newBuilder().header("Authorization", "Bearer $it").build() } ?: request)
        }
        .build()

    /**
     * getValue throws NoSuchElementException when the answer has no token key.
     */
    override suspend fun signIn(email: String, password: String): String =
        call(credentials("auth/login", email, password)) { stringMapAdapter.fromJson(it.body!!.source())!!.getValue("token") }

    override suspend fun register(email: String, password: String) =
        call(credentials("auth/register", email, password)) {}

    override suspend fun getUser(): User = call(request("user").build()) {
        moshi.adapter(UserResponse::class.java).fromJson(it.body!!.source())!!
            .let { user -> User(user.id, user.name, user.email, user.key) }
    }

    override suspend fun getSubscriptions(): List<Subscription> = call(request("subscriptions").build()) {
        moshi.adapter<List<SubscriptionResponse>>(Types.newParameterizedType(List::class.java, SubscriptionResponse::class.java))
            .fromJson(it.body!!.source())!!
            .map { subscription -> Subscription(subscription.id, subscription.script.toListing()) }
    }

    /**
     * The body is read fully into memory because call closes the response as soon as read returns.
     */
    override suspend fun downloadRelease(script: StoreScriptListing, release: Release): InputStream =
        call(request("scripts/${script.publicIdentifier}/releases/${release.versionCode}.jar").build()) {
            it.body!!.bytes().inputStream()
        }

    // The caller reads and closes the answer (LazyHttpResponse), refusals included.
    override suspend fun fetchLicense(name: String, version: String): Response = withContext(Dispatchers.IO) {
        http.newCall(request("scripts/$name/license?version=$version").build()).execute()
    }

    /**
     * path is appended directly, so the endpoint needs its trailing slash.
     */
    private fun request(path: String) = Request.Builder().url("${config.endpoint}$path")

    private fun credentials(path: String, email: String, password: String) = request(path)
        .post(stringMapAdapter.toJson(mapOf("email" to email, "password" to password)).toRequestBody("application/json".toMediaType()))
        .build()

    /**
     * A 401 becomes NotAuthenticatedException before the general success check, so it is never
     * reported as an IOException; read runs inside use, so it must finish with the body before the
     * response closes.
     */
    private suspend fun <T> call(request: Request, read: (Response) -> T): T = withContext(Dispatchers.IO) {
        http.newCall(request).execute().use { response ->
            if (response.code == 401) throw NotAuthenticatedException()
            if (!response.isSuccessful) throw IOException("Unexpected response code $response")
            read(response)
        }
    }

    private fun ReleaseResponse.toRelease() = Release(versionName, versionCode, releaseNotes)

    private fun ScriptResponse.toListing() = StoreScriptListing(
        publicIdentifier, title, latestRelease?.toRelease(), latestDraftRelease?.toRelease(), shortDescription, price
    )
}
