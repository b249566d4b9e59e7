package pay.reporting

import app.analytics.LazyReporter
import app.handlers.Scopes
import app.rum.RumReporter
import app.rum.RumUploader
import com.yandex.pay.base.api.MerchantData
import com.yandex.pay.base.api.MerchantId
import com.yandex.pay.base.api.MerchantName
import com.yandex.pay.base.api.MerchantUrl
import config.EndpointConfig
import coroutines.sync.SessionId
import io.appmetrica.analytics.KeptReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import redirect2.PayIntentStart
import security.ClientSettings
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EventReporterTest {
    private class Screen : ClientSettings(), RumEvent {
        override val method = "screen_shown"
        override val params = mapOf("screen" to "pay")
    }

    @Test
    fun analyticsEventsReachTheReporterWithTheirParameters() {
        val server = MockWebServer().apply { start(); enqueue(MockResponse()); enqueue(MockResponse()) }
        val context = RuntimeEnvironment.getApplication()
        val metrica = LazyReporter(context)
        val reports = (metrica.value as KeptReporter).reports.apply { clear() }
        val reporter = EventReporter(
            context, MerchantData(MerchantId("m1"), MerchantName("Shop"), MerchantUrl("https://shop")), metrica, SessionId("s1"),
            RumReporter(EndpointConfig(server.url("/").toString()), RumUploader()), Scopes(CoroutineScope(Dispatchers.IO)),
        )

        reporter.reportEvent(PayIntentStart("o1"))
        reporter.reportEvent(Screen())

        assertEquals(listOf("pay_intent_start", "screen_shown"), reports.map { it.name })
        val params = reports[0].attributes!!
        assertEquals(listOf("m1", "Shop", "https://shop", "2.9.0", context.packageName, "s1", "o1"),
            listOf("merchant_id", "merchant_name", "merchant_url", "pay_version", "host_app", "session_id", "order_token").map { params[it] })
        assertEquals("pay", reports[1].attributes!!["screen"])
        // Only the RUM event is uploaded, with the base parameters, is_internal and session_id.
        val upload = server.takeRequest(5, TimeUnit.SECONDS)!!.requestUrl!!
        assertEquals("/rum_events", upload.encodedPath)
        assertEquals(listOf("m1", "false", "s1", "screen_shown"), listOf("merchant_id", "is_internal", "session_id", "event").map { upload.queryParameter(it) })
        server.shutdown()
    }
}
