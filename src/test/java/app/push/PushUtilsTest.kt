/*
 * Checks push helpers end to end. An incoming message reaches Dart as a method call whose argument
 * map falls back on malformed fields. An upstream message is built into a bundle and its options
 * are range-checked. Failures, missing parameters and success are reported through a
 * MethodChannel.Result, which the test records in order. The last test covers big-endian int
 * packing and the reduce and filter helpers run through a ScriptInterpreter.
 */
package app.push

import android.os.Bundle
import android.os.Looper
import app.core2.ScriptInterpreter
import app.handlers.AppInfoHandler
import app.huawei.push.MessageData
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMethodCodec
import com.google.android.gms.internal.measurement.*
import com.huawei.hms.common.ApiException
import com.huawei.hms.flutter.push.hms.FlutterHmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.huawei.hms.support.api.client.Status
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import ru.exist.mobile.MainActivity

@RunWith(RobolectricTestRunner::class)
class PushUtilsTest {
    /**
     * Successes and errors both land in one list, in the order reported; errors are flattened to
     * code|message|details so they compare as strings.
     */
    private val replies = mutableListOf<Any?>()
    private val result = object : MethodChannel.Result {
        override fun success(r: Any?) { replies += r }
        override fun error(code: String?, message: String?, details: Any?) { replies += "$code|$message|$details" }
        override fun notImplemented() {}
    }

    @Test
    fun receivedMessageReachesDartAsMap() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val message = RemoteMessage(Bundle().apply {
            // Malformed data JSON, an urgency of 5, a non-numeric send time and a bad notification
            // time are passed on purpose. The assertions show the fallbacks: data becomes "{}",
            // urgency 0, sent time 0 and When null.
            putString("data", "{bad"); putString("analyticInfo", "{\"a\":1}"); putInt("oriUrgency", 2); putInt("urgency", 5); putString("sendTime", "soon")
        }).apply { notification = MessageData().apply { `when` = "bad" } }
        Robolectric.setupService(FlutterHmsMessageService::class.java).onMessageReceived(message)
        // Idling the main looper lets the posted call reach the engine before it is inspected.
        shadowOf(Looper.getMainLooper()).idle()
        // Each recorded send holds the channel name first and the encoded payload second.
        val sent = activity.flutterEngine.dartExecutor.toDart.last()
        val call = StandardMethodCodec.INSTANCE.decodeMethodCall((sent[1] as ByteBuffer).rewind() as ByteBuffer)
        val map = call.state as Map<*, *>
        // Analytic info values come back as strings, so 1 becomes "1", while originalUrgency keeps
        // its 2.
        assertEquals(listOf(FlutterHmsMessageService.CHANNEL, "onMessageReceived", "{}", mapOf("a" to "1"), 2, 0, 0L, null),
            listOf(sent[0], call.store, map["dataOfMap"], map["analyticInfoMap"], map["originalUrgency"], map["urgency"],
                map["sentTime"], (map["notification"] as Map<*, *>)["When"]))
    }

    @Test
    fun upstreamMessageIsBuiltCheckedAndReported() {
        val args = hashMapOf("data" to hashMapOf("k" to "v"), "messageId" to "m1")
        val built = PushUtils.buildRemoteMessage(AppInfoHandler(-1, "send", args)).bundle!!
        // The bundle goes to push.hcm.upstream with defaults: collapse key -1, ttl 120, send and
        // receipt mode 1. The data map is nested inside as a JSON string, next to the message id.
        assertEquals("push.hcm.upstream hms {\"collapseKey\":\"-1\",\"ttl\":120,\"sendMode\":1,\"receiptMode\":1,\"msgContent\":{\"data\":\"{\\\"k\\\":\\\"v\\\"}\",\"msgId\":\"m1\"}}",
            "${built.getString("to")} ${built.getString("message_type")} ${String(built.getByteArray("message_body")!!)}")
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        // Each option alone is out of range: receipt and send mode must be 0 or 1, and ttl must be
        // 1 to 1296000. buildRemoteMessage throws, and reportFailure turns the exception into an
        // error with code -1 and null details.
        for (bad in listOf("receiptMode" to 2, "sendMode" to -1, "ttl" to 1296001)) {
            try {
                PushUtils.buildRemoteMessage(AppInfoHandler(-1, "send", mapOf(bad)))
            } catch (e: IllegalArgumentException) {
                PushUtils.reportFailure(activity, "-1", e, "send", result)
            }
        }
        // An ApiException is reported with its status code as both the code and the details, and
        // "code: message" as the message.
        PushUtils.reportFailure(activity, "9", ApiException(Status(9, "no")), "send", result)
        // Missing parameters give a fixed message, with 0002 as the details.
        PushUtils.reportMissingParams(activity, "-2", "send", result)
        PushUtils.reportSuccess(activity, "send", result, "ok")
        assertEquals(listOf("-1|receipt mode can only be 0 or 1.|null", "-1|send mode can only be 0 or 1.|null",
            "-1|ttl must be greater than or equal to 1 and less than or equal to 1296000|null", "9|9: no|9",
            "-2|Required parameters must not be null or empty!|0002", "ok"), replies)
    }

    @Test
    fun intPackingAndMeasurementBuiltins() {
        val bytes = ByteArray(5)
        // Writing 0xFF000001 at offset 1 puts the top byte 0xFF at index 1, so the order is
        // big-endian. Reading it back gives the same int, -16777215.
        PushUtils.writeInt(bytes, 1, 0xFF000001.toInt())
        assertEquals(listOf(-1, -16777215), listOf(bytes[1].toInt(), PushUtils.readInt(1, bytes)))
        val array = d_2().apply { "abc".forEachIndexed { i, c -> s(i, StringValue("$c")) } }
        val ip = ScriptInterpreter(t_2())
        val concat = object : h_2() {
            override fun b(i: ScriptInterpreter, a: List<n_2>): n_2 = StringValue("${a[0]}${a[1]}")
        }
        val isB = m_2 { _, a -> BooleanValue(a[0] == StringValue("b")) }
        val kept = PushUtils.filter(array, ip, isB, null, true)
        // Reducing with only the callback and true joins a, b, c in order into abc. With > as the
        // initial value and false, the fold runs from the end, giving >cba.
        assertEquals(listOf(StringValue("abc"), StringValue(">cba"), false, true, 1),
            listOf(PushUtils.reduce(array, ip, arrayListOf(concat), true), PushUtils.reduce(array, ip, arrayListOf(concat, StringValue(">")), false),
                kept.t(0), kept.t(1), PushUtils.filter(array, ip, isB, true, null).q()))
        // Reducing an empty array with no initial value throws IllegalStateException. Passing the
        // array itself where the callback goes throws IllegalArgumentException.
        assertEquals(IllegalStateException::class.java, runCatching { PushUtils.reduce(d_2(), ip, arrayListOf(concat), true) }.exceptionOrNull()?.javaClass)
        assertEquals(IllegalArgumentException::class.java, runCatching { PushUtils.reduce(array, ip, arrayListOf(array), true) }.exceptionOrNull()?.javaClass)
    }
}
