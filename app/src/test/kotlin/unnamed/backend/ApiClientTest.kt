/*
 * Runs ApiClientImpl against the backend process that StandIn starts once on a loopback port for
 * all tests. Each test therefore signs up its own address to keep users apart. The tests cover
 * registration and sign-in, authentication failures, mapping the subscriptions JSON onto store
 * listings, and the parse failure on malformed JSON.
 */
package unnamed.backend

import com.squareup.moshi.JsonEncodingException
import java.math.BigDecimal
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClientImpl
import unnamed.AppConfig
import unnamed.NotAuthenticatedException

class ApiClientTest {
    private val api = ApiClientImpl(AppConfig(endpoint = StandIn.endpoint))

    /**
     * Registers with a fixed password, then keeps the signIn token on the client, so later calls
     * in the test are authenticated.
     */
    private suspend fun signUp(email: String) {
        api.register(email, "secret")
        api.token = api.signIn(email, "secret")
    }

    // What a test sets as the user's subscriptions (the stand-in's own call).
    private fun subscribe(json: String) {
        // Uses a separate OkHttpClient with the same bearer token to write the user's
        // subscriptions straight to the backend. The response is closed without being read.
        OkHttpClient().newCall(Request.Builder().url("${StandIn.endpoint}subscriptions")
            .header("Authorization", "Bearer ${api.token}").put(json.toRequestBody()).build()).execute().close()
    }

    @Test
    fun `a new user registers, signs in and is read back with a key and no subscriptions`() = runBlocking {
        signUp("ada@example.org")
        val user = api.getUser()
        assertEquals("ada" to "ada@example.org", user.name to user.email)
        assertTrue(user.encryptionKey.isNotEmpty())
        assertEquals(emptyList(), api.getSubscriptions())
    }

    @Test
    fun `a wrong password and a missing token are NotAuthenticatedException`() = runBlocking {
        api.register("bob@example.org", "secret")
        assertFailsWith<NotAuthenticatedException> { api.signIn("bob@example.org", "wrong") }
        // signIn threw before any token was assigned, so getUser runs with no token on this fresh
        // client.
        assertFailsWith<NotAuthenticatedException> { api.getUser() }
        // Makes the runBlocking body end in Unit rather than the exception that assertFailsWith
        // returns, so the test method returns nothing.
        Unit
    }

    @Test
    fun `a subscription maps onto the store listing, price included`() = runBlocking {
        signUp("cy@example.org")
        subscribe("""[{"id":"s1","script":{"public_identifier":"demo","title":"Demo","latest_release":
            {"version_name":"1.2","version_code":3},"description_short":"d","price":9.99}}]""")
        val listing = api.getSubscriptions().single().script
        assertEquals("demo" to 3L, listing.publicIdentifier to listing.latestRelease?.versionCode)
        // Data class equality compares every field, so matching a copy with BigDecimal 9.99 checks
        // that the price parsed to exactly that value and scale.
        assertEquals(listing.copy(price = BigDecimal("9.99")), listing)
    }

    @Test
    fun `a malformed answer fails to parse`() = runBlocking {
        signUp("dee@example.org")
        subscribe("[oops]")
        assertFailsWith<JsonEncodingException> { api.getSubscriptions() }
        Unit
    }
}
