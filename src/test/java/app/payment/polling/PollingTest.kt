/*
 * Points PayApi at a local MockWebServer, queues canned replies and counts requests to see how
 * often each polling source asks and what it emits. Redirect polling retries failed replies and
 * emits null once its limit passes with no success. Payment URL polling repeats while the current
 * status is PENDING. The redirect status repository maps the remote config, turns an unknown
 * strategy into UNKNOWN and sends the merchant id header.
 */
package app.payment.polling

import api.PayApi
import app.payment2.PaymentSessionInfo
import domain.RedirectId
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import redirect.SimplifiedStatus
import redirect.config.RedirectionStrategy

// Under Robolectric: coroutines probe android.os.Build, which only the sandbox can load.
@RunWith(RobolectricTestRunner::class)
class PollingTest {
    private val server = MockWebServer().apply { start() }
    /**
     * The base URL is the mock server's, so every call is answered from its queue.
     */
    private val api = PayApi(server.url("/").toString())

    @After
    fun stop() = server.shutdown()

    /**
     * Builds a metadata reply in which only simplified_current_status changes.
     */
    private fun meta(current: String) = MockResponse().setBody(
        """{"order_token":"o","merchant_id":"m","full_payment_url":"u","simplified_status":"PENDING","simplified_current_status":"$current"}""")

    @Test
    fun redirectIdIsPolledUntilAResponseComes() = runBlocking {
        // One 503 then a success: the source retries, so exactly two requests are made.
        server.enqueue(MockResponse().setResponseCode(503))
        server.enqueue(MockResponse().setBody("""{"redirect_id":"r7"}"""))
        assertEquals(RedirectId("r7"), RedirectPollingSource(api).execute("https://pay/1").single())
        assertEquals(2, server.requestCount)
    }

    @Test
    fun anEmptyRedirectPollGivesNullAfterItsLimit() = runBlocking {
        // Twelve failures are queued, more than the source asks for, so every poll fails. The test
        // only bounds the count between 9 and 11.
        repeat(12) { server.enqueue(MockResponse().setResponseCode(500)) }
        assertNull(RedirectPollingSource(api).execute("https://pay/1").single())
        assertTrue(server.requestCount in 9..11)
    }

    @Test
    fun paymentUrlIsPolledUntilTheStatusIsKnownAndNotPending() = runBlocking {
        server.enqueue(meta("PENDING"))
        server.enqueue(meta("ERROR"))
        // A PENDING reply causes another poll, and ERROR ends it, so two requests are made and the
        // info carries ERROR.
        val info = PaymentUrlRepository(api).execute("https://pay/1").single()!!
        assertEquals(SimplifiedStatus.ERROR, info.status)
        assertEquals("o", info.orderToken)
        assertEquals(2, server.requestCount)
    }

    @Test
    fun redirectStatusMapsTheRemoteConfig() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"allowed_apps":[{"package_name":"a.b"}],"host_apps":[
            {"min_version":5,"max_version":9,"package_name":"p","signatures":["s"],"strategy":"ACCOUNT_MANAGER"},
            {"min_version":1,"max_version":2,"package_name":"q","signatures":[],"strategy":"teleport"}],"web_view_fallback":false}"""))
        val config = RedirectStatusRepository(api, PaymentSessionInfo(PaymentSessionInfo.FlowParams("m1"))).execute(Unit)!!
        // ACCOUNT_MANAGER maps to its constant, while the unrecognised "teleport" maps to UNKNOWN.
        assertEquals(listOf(RedirectionStrategy.ACCOUNT_MANAGER, RedirectionStrategy.UNKNOWN), config.hosts.map { it.redirectionStrategy })
        assertEquals(listOf("a.b"), config.options.map { it.packageName })
        assertEquals(false, config.browserEnabled)
        // The merchant id from the session's flow params goes out as the X-Merchant-Id header.
        assertEquals("m1", server.takeRequest().getHeader("X-Merchant-Id"))
    }
}
