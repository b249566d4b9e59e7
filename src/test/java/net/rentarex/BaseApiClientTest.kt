/*
 * Runs PayApi against a local MockWebServer and checks what each call sends: HTTP method, path
 * with query, headers and JSON body. It also checks how the reply is decoded. Responses are queued
 * in the order the calls are made, and takeRequest reads them back in that order. An error status
 * or a reply missing a required field must give null. A connection failure must throw
 * RequestException naming the field and the request, and RedirectPollingSource must turn that
 * failure into a single null.
 */
package net.rentarex

import api.PayApi
import app.payment.polling.RedirectPollingSource
import errors.RequestException
import exchange.WorkDatabaseOwner
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import redirect.SimplifiedStatus

// Under Robolectric: coroutines probe android.os.Build, which only the sandbox can load.
@RunWith(RobolectricTestRunner::class)
class BaseApiClientTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server, port and
     * response queue.
     */
    private val server = MockWebServer().apply { start() }
    private val api = PayApi(server.url("/").toString())

    @After
    fun stop() = server.shutdown()

    @Test
    fun eachRequestIsSentWithItsMethodPathHeadersAndBodyAndDecoded() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"allowed_apps":[],"host_apps":[],"web_view_fallback":true}"""))
        server.enqueue(MockResponse().setBody("""{"redirect_id":"r1"}"""))
        server.enqueue(MockResponse().setBody(
            """{"order_token":"o","merchant_id":"m","full_payment_url":"u","simplified_status":"PENDING","simplified_current_status":"SUCCESS"}"""))
        server.enqueue(MockResponse().setBody("""{"token":"x"}"""))

        assertEquals(true, api.getRedirectConfig("m1")!!.webViewFallback)
        server.takeRequest().let {
            assertEquals("GET /pay/v1/public/redirections/android", "${it.method} ${it.path}")
            assertEquals("m1", it.getHeader("X-Merchant-Id"))
            // The form id header is sent on this call, but empty.
            assertEquals("", it.getHeader("x-pay-form-id"))
        }

        assertEquals("r1", api.createRedirectId("https://pay/1")!!.redirectId)
        server.takeRequest().let {
            assertEquals("POST /api/v1/orders/by-payment-url/redirect", "${it.method} ${it.path}")
            assertEquals("""{"payment_url":"https://pay/1"}""", it.body.readUtf8())
            // Only the config request carries the merchant header.
            assertNull(it.getHeader("X-Merchant-Id"))
        }

        // The reply sets two status fields to different values; the decoded object exposes
        // simplified_current_status as SUCCESS, not PENDING.
        assertEquals(SimplifiedStatus.SUCCESS, api.getPaymentUrlMetaInfo("https://pay/1")!!.simplifiedCurrentStatus)
        server.takeRequest().let {
            // The payment URL is sent as a percent-encoded query parameter, with no body.
            assertEquals("GET /api/v1/orders/meta/by-payment-url?payment_url=https%3A%2F%2Fpay%2F1", "${it.method} ${it.path}")
            assertEquals(0L, it.bodySize)
        }

        // The token exchange returns raw JSON, read here as an object.
        assertEquals("x", api.exchangeUserToken(WorkDatabaseOwner("t"))!!.jsonObject["token"]!!.jsonPrimitive.content)
        server.takeRequest().let {
            assertEquals("POST /api/v1/exchange-user-token", "${it.method} ${it.path}")
            assertEquals("""{"user_token":"t"}""", it.body.readUtf8())
        }
    }

    @Test
    fun aFailedResponseOrAMissingFieldGivesNull() = runBlocking {
        // The 500 reply gives null even though its body is well formed, and the empty object gives
        // null because redirect_id is missing.
        server.enqueue(MockResponse().setResponseCode(500).setBody("""{"redirect_id":"r1"}"""))
        server.enqueue(MockResponse().setBody("""{}"""))
        assertNull(api.createRedirectId("u"))
        assertNull(api.createRedirectId("u"))
    }

    @Test
    fun aRequestThatGetsNoResponseThrowsRequestExceptionNamingItAndTheCallersGiveNull() = runBlocking {
        // With the server shut down, the request cannot connect and gets no response.
        server.shutdown()
        val failure = assertThrows(RequestException::class.java) { runBlocking { api.createRedirectId("u") } }
        // The message puts the expected field in brackets, then the method and the path without a
        // leading slash.
        assertEquals("[redirect_id] POST api/v1/orders/by-payment-url/redirect", failure.message)
        // RedirectPollingSource catches the failure and emits null; single also fails unless there
        // is exactly one emission.
        assertNull(RedirectPollingSource(api).execute("u").single())
    }
}
