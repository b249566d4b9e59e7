/*
 * Runs EventUploadCoroutine against a local MockWebServer. One successful upload sends two
 * requests, rum_events then trust_front, under the configured base url with merged query
 * parameters, and a 500 reply turns the next upload into a failure.
 */
package app.rum

import config.EndpointConfig
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Under Robolectric: coroutines probe android.os.Build, which only the sandbox can load.
@RunWith(RobolectricTestRunner::class)
class EventUploadCoroutineTest {
    /**
     * The server is started at construction so that its url exists when config is built on the
     * next line.
     */
    private val server = MockWebServer().apply { start() }
    private val config = EndpointConfig(server.url("/rum/").toString(), mapOf("v" to "config"))

    @After
    fun stop() = server.shutdown()

    @Test
    fun rumUploadSendsBothEventsAndReportsAServerFailure() = runBlocking {
        server.enqueue(MockResponse())
        server.enqueue(MockResponse())
        server.enqueue(MockResponse().setResponseCode(500))
        // Both the config and the params carry "v". The request query shows v=config plus a=1, so
        // the config value wins over "params".
        val upload = EventUploadCoroutine(mapOf("v" to "params", "a" to 1), config, RumUploader())

        assertTrue(upload(this).isSuccess)
        assertEquals("/rum/rum_events?v=config&a=1", server.takeRequest().path)
        assertEquals("/rum/trust_front?v=config&a=1", server.takeRequest().path)

        // The second upload meets the queued 500 and fails. A total of three requests shows it
        // stopped after that first failing request.
        assertTrue(upload(this).isFailure)
        assertEquals(3, server.requestCount)
    }
}
