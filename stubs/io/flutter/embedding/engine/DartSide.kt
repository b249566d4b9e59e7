// Stands in for the Dart side of the engine: sends a method call on a channel with the codec that channel's handler uses, and reads the reply.
package io.flutter.embedding.engine

import io.flutter.embedding.engine.dart.DartExecutor
import app.handlers.AppInfoHandler
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.FlutterException
import io.flutter.plugin.common.MethodCodec
import io.flutter.plugin.common.StandardMethodCodec
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONArray
import org.json.JSONObject

class DartSide(private val executor: DartExecutor) {

    // One reply: success with a value, an error, or notImplemented (no handler or no such method).
    class Answer(val kind: String, val value: Any? = null, val code: String? = null, val message: String? = null, val details: Any? = null) {
        override fun toString(): String = when (kind) {
            "success" -> "success " + JSONObject.wrap(value)
            "error" -> "error $code: $message" + if (details != null) " " + JSONObject.wrap(details) else ""
            else -> kind
        }
    }

    // Sends the call and waits for its reply, running `pump` (e.g. the main looper) while waiting.
    fun invokeMethod(channel: String, method: String, arguments: Any?, timeoutMs: Long = 10_000, pump: () -> Unit = {}): Answer {
        val codec: MethodCodec = (executor.handlerFor(channel) as? MethodChannel.Incoming)?.codec ?: StandardMethodCodec.INSTANCE
        val reply = AtomicReference<Array<ByteBuffer?>?>()
        executor.dispatch(channel, codec.encodeMethodCall(AppInfoHandler(-1, method, arguments))) { reply.set(arrayOf(it)) }
        val deadline = System.currentTimeMillis() + timeoutMs
        while (reply.get() == null) {
            pump()
            if (reply.get() != null) break
            if (System.currentTimeMillis() > deadline) return Answer("timeout")
            Thread.sleep(5)
        }
        val envelope = reply.get()!![0] ?: return Answer("notImplemented")
        envelope.rewind()
        return try {
            Answer("success", codec.decodeEnvelope(envelope))
        } catch (e: FlutterException) {
            Answer("error", null, e.code, e.message, e.details)
        }
    }

    companion object {
        // JSON text to the values Dart would send: maps, lists, strings, numbers, booleans, null.
        @JvmStatic
        fun fromJson(text: String?): Any? {
            if (text.isNullOrBlank()) return null
            return unwrap(org.json.JSONTokener(text).nextValue())
        }

        private fun unwrap(value: Any?): Any? = when (value) {
            is JSONObject -> HashMap<String, Any?>().also { map -> value.keys().forEach { map[it] = unwrap(value.get(it)) } }
            is JSONArray -> ArrayList<Any?>().also { list -> for (i in 0 until value.length()) list.add(unwrap(value.get(i))) }
            JSONObject.NULL -> null
            else -> value
        }
    }
}
