/*
 * Declares an abstract reader contract (read an int, read bytes into a buffer, end check,
 * position) plus a companion of static helpers that share no state. The helpers build NameKey
 * objects from strings, hash an image request's URI into a URL-safe Base64 SHA-1 string, and
 * complete a TaskCompletionSource from a Status. They also convert plain Kotlin values or
 * EntityProto trees into MeasurementValue trees by recursion.
 */
package app.push

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.TaskCompletionSource
import Y.NameKey
import android.util.Base64
import app.flags.ImageRequest
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.measurement.ArrayValue
import com.google.android.gms.internal.measurement.BooleanValue
import com.google.android.gms.internal.measurement.CompositeValue
import com.google.android.gms.internal.measurement.EntityProto
import com.google.android.gms.internal.measurement.MapValue
import com.google.android.gms.internal.measurement.MeasurementValue
import com.google.android.gms.internal.measurement.NumberValue
import com.google.android.gms.internal.measurement.StringValue
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

abstract class ValueConverter {
    @Throws(IOException::class)
    abstract fun readInt(): Int
    
    @Throws(IOException::class)
    abstract fun readBytes(buffer: ByteArray, offset: Int, length: Int): Int
    
    abstract fun isAtEnd(): Boolean
    
    abstract fun getPosition(): Int

    companion object {
        /**
         * tagKey, fieldKey, keyOf and nameOf all build a NameKey the same way and differ only in
         * name.
         */
        @JvmStatic
        fun tagKey(name: String): NameKey {
            return NameKey(name)
        }

        @JvmStatic
        fun fieldKey(name: String): NameKey {
            return NameKey(name)
        }

        @JvmStatic
        fun keyOf(name: String): NameKey {
            return NameKey(name)
        }

        @JvmStatic
        fun nameOf(name: String): NameKey {
            return NameKey(name)
        }

        @JvmStatic
        fun hashUriSha1Base64(request: ImageRequest): String {
            // The !! throws NullPointerException when the request has no URI string.
            val uri = request.uriString!!
            val bytes = uri.toByteArray(charset("UTF-8"))
            try {
                // Every Java platform must provide SHA-1, so the catch only rewraps the checked
                // exception as an unchecked one.
                val digest = MessageDigest.getInstance("SHA-1")
                digest.update(bytes, 0, bytes.size)
                // SHA-1 yields 20 bytes (160 bits), which encodes to 27 Base64 characters once
                // padding is dropped.
                val sha1Bytes = digest.digest()
                // NO_PADDING (1) | NO_WRAP (2) | URL_SAFE (8) = 11
                return Base64.encodeToString(sha1Bytes, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            }
        }

        @JvmStatic
        fun deliverResult(status: Status, result: Any?, handler: TaskCompletionSource<*>) {
            // Status codes of zero or below count as success, and the result is passed through an
            // unchecked cast.
            if (status.statusCode <= 0) {
                (handler as TaskCompletionSource<Any?>).setResult(result)
                return
            }
            // A status carrying a resolution becomes a ResolvableApiException; any other failure
            // becomes a plain ApiException.
            val exception = if (status.resolution != null) ResolvableApiException(status) else ApiException(status)
            handler.setException(exception)
        }

        @JvmStatic
        fun objectToValue(obj: Any?): MeasurementValue {
            return when (obj) {
                // Int, Long and Double all become doubles, so a Long above 2^53 loses precision,
                // e.g. 2^53+1 becomes 2^53. Float, Short, Byte and other types fall through to the
                // exception.
                null -> MeasurementValue.NULL_VALUE
                is String -> StringValue(obj)
                is Double -> NumberValue(obj.toDouble())
                is Long -> NumberValue(obj.toDouble())
                is Int -> NumberValue(obj.toDouble())
                is Boolean -> BooleanValue(obj)
                is Map<*, *> -> {
                    val builder = MapValue()
                    for (key in obj.keys) {
                        // The value is converted before the key is checked, so a null key's value
                        // is still converted and can still throw, even though it is then dropped.
                        val value = objectToValue(obj[key])
                        if (key != null) {
                            // Non-string keys are stored under their toString() form.
                            builder.put(if (key is String) key else key.toString(), value)
                        }
                    }
                    builder
                }
                is List<*> -> {
                    val builder = ArrayValue()
                    for (item in obj) {
                        val value = objectToValue(item)
                        // Each element is converted recursively and placed at the index
                        // builder.length() returns at that moment, so nested lists and maps become
                        // nested values.
                        builder.set(builder.length(), value)
                    }
                    builder
                }
                else -> throw IllegalArgumentException("Invalid value type")
            }
        }

        @JvmStatic
        fun protoToValue(value: EntityProto?): MeasurementValue {
            if (value == null) {
                // A null proto yields UNDEFINED_VALUE, whereas objectToValue maps null to
                // NULL_VALUE.
                return MeasurementValue.UNDEFINED_VALUE
            }
            // The case is chosen from typeNumber minus one. For example, typeNumber 2 gives 1, a
            // string. typeNumber 1, or 6 and above, gives 0 or 5+, which throws.
            return when (value.typeNumber() - 1) {
                1 -> {
                    if (value.hasStringValue()) {
                        StringValue(value.stringValue())
                    } else {
                        // When the field is absent, a placeholder value is returned instead of
                        // failing, and the same holds for numbers and booleans below.
                        MeasurementValue.MISSING_STRING
                    }
                }
                2 -> {
                    if (value.hasNumberValue()) {
                        NumberValue(value.numberValue())
                    } else {
                        NumberValue(null)
                    }
                }
                3 -> {
                    if (value.hasBooleanValue()) {
                        BooleanValue(value.booleanValue())
                    } else {
                        BooleanValue(null)
                    }
                }
                4 -> {
                    // Children are converted recursively and wrapped with the proto's name,
                    // keeping their order.
                    val items = value.children()
                    val resultList = mutableListOf<MeasurementValue>()
                    for (item in items) {
                        resultList.add(protoToValue(item))
                    }
                    CompositeValue(value.name(), resultList)
                }
                else -> throw IllegalArgumentException("Unknown type found. Cannot convert entity")
            }
        }
    }
}
