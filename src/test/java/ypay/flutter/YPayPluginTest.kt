/*
 * Runs the plugin's "com.yandex.pay/ypay" channel end to end. Each test starts MainActivity with a
 * PayHost that plays the payment server, the browser and the pay screen, and is moved on by
 * host.step() between main-looper idles while a Dart call waits. initialize must succeed before
 * pay. A pay ends through a return link opened on the screen, or by the screen coming back to the
 * front and polling the order's status. tearDown stops the server so the next test starts fresh.
 */
package ypay.flutter

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.ImageView
import app.analytics.LazyReporter
import app.handlers.AppInfoHandler
import com.yandex.pay.InternalSessionDependencies
import com.yandex.pay.PaymentSessionKey
import com.yandex.pay.internal.strategy.chrome.presentation.ChromeTabPaymentActivity
import io.appmetrica.analytics.KeptReporter
import io.flutter.embedding.engine.DartSide
import java.util.concurrent.TimeUnit
import io.flutter.plugin.common.MethodChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import ru.exist.mobile.MainActivity
import ru.exist.mobile.PayHost
import ru.exist.mobile.Start

@RunWith(RobolectricTestRunner::class)
class YPayPluginTest {
    /**
     * Every pay sends this URL, and the host's server keeps the order under it, so back() and the
     * recreate test reach that order.
     */
    private val url = "https://pay.example/o/1"
    private val paid = mapOf("success" to true, "cancelled" to false)
    private val cancelled = mapOf("success" to false, "cancelled" to true)
    private lateinit var activity: MainActivity
    private lateinit var host: PayHost

    @Before
    fun setUp() {
        activity = Start.activity()
        host = PayHost(activity)
    }

    @After
    fun tearDown() = host.stop()

    /**
     * Start.call waits up to five seconds and only idles the main looper, so it never builds the
     * pay screen.
     */
    private fun call(method: String, args: Any?) = Start.call(activity, "com.yandex.pay/ypay", method, args)

    private fun init() =
        assertEquals(true, call("initialize", mapOf("merchantId" to "m-1", "merchantName" to "Shop", "merchantUrl" to "https://shop", "environment" to 1)).value)

    private fun pay(browser: (ActivityController<ChromeTabPaymentActivity>, Intent) -> Unit): DartSide.Answer {
        host.browser = browser
        // Unlike call, this waits longer and steps the host, so the screen is built, the browser
        // opened and the screen's result delivered while Dart waits.
        return activity.flutterEngine.dart.invokeMethod("com.yandex.pay/ypay", "pay", mapOf("paymentUrl" to url), 20_000) {
            ShadowLooper.idleMainLooper()
            host.step()
        }
    }

    private fun link(query: String): (ActivityController<ChromeTabPaymentActivity>, Intent) -> Unit = { s, _ -> PayHost.returnLink(s, query) }

    // Back from the browser without a return link, once the page has set the order's status.
    private fun back(status: String): (ActivityController<ChromeTabPaymentActivity>, Intent) -> Unit =
        { s, _ -> host.server.order(url).status = status; s.pause().stop().restart().start().resume() }

    @Test
    fun isSupported() = assertEquals(true, call("isSupported", null).value)

    @Test
    fun initialize() {
        init()
        // Only a string environment, with no merchant fields, fails with INIT_ERROR.
        assertEquals("INIT_ERROR", call("initialize", mapOf("environment" to "prod")).code)
        var code: String? = null
        // A plugin made here and called directly, outside the engine, answers initialize with
        // NO_CONTEXT through error().
        YPayPlugin(h3.e_2(activity, "")).onMethodCall(AppInfoHandler(-1, "initialize", emptyMap<String, Any>()), object : MethodChannel.Result {
            override fun success(result: Any?) = Unit
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { code = errorCode }
            override fun notImplemented() = Unit
        })
        assertEquals("NO_CONTEXT", code)
    }

    @Test
    fun pay() {
        // URL checks come first: an empty URL gives INVALID_URL, and a valid one before initialize
        // gives NOT_INITIALIZED.
        assertEquals("INVALID_URL", call("pay", mapOf("paymentUrl" to "")).code)
        assertEquals("NOT_INITIALIZED", call("pay", mapOf("paymentUrl" to url)).code)
        init()
        var opened: Intent? = null
        // The browser callback keeps the Intent the screen started, then opens a success link
        // whose orderId lets the result parse.
        assertEquals(paid, pay { s, browser -> opened = browser; link("result=success&orderId=o-1")(s, browser) }.value)
        assertEquals(PayHost.BROWSER, opened!!.`package`)
        assertEquals(url, PayHost.paymentUrl(opened!!))
        // The browser scheme carries the app's own client id, its manifest meta-data.
        val clientId = activity.packageManager.getApplicationInfo(activity.packageName, PackageManager.GET_META_DATA).metaData.getString("com.yandex.auth.CLIENT_ID")
        val payUrl = Uri.parse(opened!!.data!!.getQueryParameter("pay_url"))
        assertEquals(clientId, payUrl.getQueryParameter("clientId"))
        // A payment without metadata leaves the parameter out.
        assertNull(payUrl.getQueryParameter("metadata"))
        // cancel gives the cancelled map, error a transaction error with a message, success
        // without orderId a parse error, and an unknown result an incorrect-URL error.
        assertEquals(cancelled, pay(link("result=cancel")).value)
        val failure = pay(link("result=error")).value as Map<*, *>
        assertEquals(false, failure["cancelled"])
        assertEquals("transaction error", failure["errorCode"])
        assertEquals("\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u043e\u0432\u0435\u0434\u0435\u043d\u0438\u044f \u0442\u0440\u0430\u043d\u0437\u0430\u043a\u0446\u0438\u0438", failure["errorMessage"])
        assertEquals("failed to parse order ID", (pay(link("result=success")).value as Map<*, *>)["errorCode"])
        assertEquals("incorrect payment url", (pay(link("result=paid")).value as Map<*, *>)["errorCode"])
        // Detaching the engine while the screen is open fails the pending call with DETACHED
        // instead of returning a map.
        assertEquals("DETACHED", pay { _, _ -> activity.flutterEngine.detachFromActivity() }.code)
    }

    @Test
    fun polling() {
        init()
        // Statuses read by polling give the same results as the matching return links.
        assertEquals(paid, pay(back("SUCCESS")).value)
        assertEquals("transaction error", (pay(back("ERROR")).value as Map<*, *>)["errorCode"])
        assertEquals(cancelled, pay(back("CANCELLED")).value)
    }

    @Test
    fun pollingGoesOnWithTheSameViewModelWhenThePayScreenIsRecreated() {
        init()
        assertEquals(paid, pay { s, opened ->
            back("PENDING")(s, opened)
            // The order is still PENDING when the screen is recreated. The same presentation
            // object carries on and sees SUCCESS once the server has it.
            val model = s.get().presentation
            s.recreate()
            assertSame(model, s.get().presentation)
            host.server.order(url).status = "SUCCESS"
            // The poll waits a second between requests: move the clock on until the screen ends.
            repeat(200) { if (!s.get().isFinishing) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(10) } }
        }.value)
    }

    @Test
    fun cancelled() {
        init()
        // Clicking this view on the open screen cancels before any return link.
        assertEquals(cancelled, pay { s, _ -> s.get().findViewById<ImageView>(0x7f0a0267)!!.performClick() }.value)
        var browsed = false
        // Without short_url the screen never starts the browser, and the pay still ends cancelled.
        host.edit = { it.removeExtra("short_url") }
        assertEquals(cancelled, pay { _, _ -> browsed = true }.value)
        assertFalse(browsed)
    }

    // The pay screen's events carry the SDK's session id: the session's dependencies, else one made for the app.
    @Test
    fun sessionIdInReportedEvents() {
        init()
        // Events already kept by the app's reporter are dropped, so only this test's events count.
        val reports = (LazyReporter(activity).value as KeptReporter).reports.apply { clear() }
        // The pay screen's reporter adds pay_version; the session's own events carry its key.
        fun sessionIds() = reports.mapNotNull { it.attributes?.takeIf { a -> "pay_version" in a }?.get("session_id") }.toSet().also { reports.clear() }
        var key: String? = null
        pay { s, browser -> key = s.get().intent.getParcelableExtra<PaymentSessionKey>("session_key_extra_key")!!.value; link("result=cancel")(s, browser) }
        assertEquals(setOf(key), sessionIds())
        // Dependencies made with null leave the screen to use a generated id of the app's package,
        // eight letters or digits and a number.
        host.edit = { it.putExtra("bolt_internal_dependencies_extra_key", InternalSessionDependencies(null)) }
        pay(link("result=cancel"))
        val made = sessionIds().single() as String
        assertTrue(made, made.matches(Regex("ru\\.exist\\.mobile\\.[a-zA-Z0-9]{8}\\.\\d+")))
    }
}
