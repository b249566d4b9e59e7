/*
 * Serves as one implementation for several unrelated interfaces, and the constructor's `type`
 * decides only which stored flag value read() fetches and in what numeric form. The companion
 * holds ten preset providers for types 14 through 23, one for each read() branch. The other
 * members stand alone: a service factory, an open-helper factory, Base64 decoding and list
 * encoding, a lazily created AppRegistry kept in a static field, and a binary search that matches
 * label sequences against a sorted, separator-terminated byte table.
 */
package app.flags

import android.content.Context
import android.util.Base64
import com.google.android.gms.internal.measurement.A3_2
import com.google.android.gms.internal.measurement.B3_2
import com.google.android.gms.internal.measurement.C3_2
import com.google.android.gms.internal.measurement.f3_2
import com.google.android.gms.internal.measurement.h3_2
import com.google.android.gms.internal.measurement.x3_2
import com.google.android.gms.internal.measurement.y3_2
import com.google.android.gms.internal.measurement.z3
import com.google.gson.internal.ObjectConstructor
import common.ByteConstants
import display.ChangeCallback
import encoding.ByteDecoder
import failures.DecodeException
import flagsource.FlagDefaults
import flagsource.FlagSupplier
import integrity.NamedService
import integrity.ServiceFactory
import messages.MessageUtil
import registry.AppRegistry
import sqlite.OpenHelper
import sqlite.OpenHelperConfig
import sqlite.OpenHelperFactory
import sqliteimpl.FrameworkOpenHelper
import strings.Builders
import ui.ChangeListener
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectOutputStream
import java.nio.charset.StandardCharsets
import java.util.concurrent.ConcurrentSkipListMap

// `type` selects which flag value read() returns.
class FeatureFlagProvider(@JvmField val type: Int) :
    ChangeListener,
    ServiceFactory,
    ChangeCallback,
    ObjectConstructor<Any>,
    FlagSupplier,
    ByteDecoder,
    OpenHelperFactory {

    /**
     * Each call returns a new NamedService, and every one carries the same fixed name.
     */
    override fun create(): Any {
        return NamedService("IntegrityService")
    }

    /**
     * Change notifications are ignored, so the listener keeps no state between calls.
     */
    override fun onChanged(first: Int, second: Int, third: Int, flag: Boolean) {}

    /**
     * Types 14 and 21 yield a Boolean. Types 15, 16, 19 and 22 yield an Int. Type 20 yields a
     * nullable String. Types 17 and 18, and every type with no case of its own, yield a Long. The
     * Int cases narrow a Long with toInt(), which keeps only the low 32 bits: a stored 4294967297
     * comes back as 1.
     */
    override fun read(): Any? {
        when (type) {
            14 -> {
                val flags = A3_2.b.a.a as B3_2
                val value = C3_2.a.b() as Boolean
                return value
            }

            15 -> {
                FlagDefaults.ALL
                f3_2.b.get()
                val value = h3_2.q0.b() as Long
                return value.toInt()
            }

            16 -> {
                FlagDefaults.ALL
                f3_2.b.get()
                val value = h3_2.P.b() as Long
                return value.toInt()
            }

            17 -> {
                FlagDefaults.ALL
                f3_2.b.get()
                val value = h3_2.z.b() as Long
                return value
            }

            18 -> {
                FlagDefaults.ALL
                f3_2.b.get()
                val value = h3_2.G.b() as Long
                return value
            }

            19 -> {
                FlagDefaults.ALL
                f3_2.b.get()
                val value = h3_2.d.b() as Long
                return value.toInt()
            }

            20 -> {
                FlagDefaults.ALL
                f3_2.b.get()
                // The value is returned as is, so a null stored value reaches the caller as null.
                val value = h3_2.k.b() as String?
                return value
            }

            21 -> {
                FlagDefaults.ALL
                val flags = x3_2.b.a.a as y3_2
                val value = z3.a.b() as Boolean
                return value
            }

            22 -> {
                FlagDefaults.ALL
                f3_2.b.get()
                val value = h3_2.m0.b() as Long
                return value.toInt()
            }

            else -> {
                // Type 23 (THIRD_LONG_FLAG) lands here, as does any unlisted type, and gets the
                // Long unchanged.
                FlagDefaults.ALL
                f3_2.b.get()
                val value = h3_2.a.b() as Long
                return value
            }
        }
    }

    /**
     * Copies the config's context, name, callback, no-backup flag and data-loss flag into a new
     * FrameworkOpenHelper. Nothing is cached, so each call returns a separate helper.
     */
    override fun create(config: OpenHelperConfig): OpenHelper {
        return FrameworkOpenHelper(
            config.context,
            config.name,
            config.callback,
            config.useNoBackupDirectory,
            config.allowDataLossOnRecovery
        )
    }

    /**
     * Any exception from Base64.decode, malformed input included, is rethrown as a
     * DecodeException. Its message is built by MessageUtil.appendMessage from the fixed prefix and
     * the caught exception.
     */
    @Throws(DecodeException::class)
    override fun decode(encoded: String): ByteArray {
        try {
            return Base64.decode(encoded, 8)
        } catch (e: Exception) {
            throw DecodeException(MessageUtil.appendMessage(e, Builders.builder("Base64 decode fail : ")))
        }
    }

    /**
     * Range changes are ignored in the same way as onChanged.
     */
    override fun onRangeChanged(first: Int, second: Int, third: Int, fourth: Int) {}

    /**
     * Creates the registry on first use and returns AppRegistry.instance after that. The null
     * check and the assignment both run under this provider's monitor. The registry is built from
     * the application context rather than the context passed in, so a short-lived context such as
     * an activity is not the one stored.
     */
    fun getRegistry(context: Context): AppRegistry {
        return synchronized(this) {
            var registry = AppRegistry.instance
            if (registry == null) {
                val applicationContext = context.applicationContext
                registry = AppRegistry(applicationContext)
                AppRegistry.instance = registry
            }
            registry
        }
    }

    /**
     * Writes the whole list with Java object serialization, so every element must be Serializable
     * or writeObject throws. The resulting bytes are then Base64-encoded. The flush must come
     * before toByteArray, because ObjectOutputStream buffers its output.
     */
    @Throws(IOException::class)
    fun encodeList(list: List<*>): String {
        val stream = ByteArrayOutputStream()
        val objectStream = ObjectOutputStream(stream)
        objectStream.writeObject(list)
        objectStream.flush()
        return Base64.encodeToString(stream.toByteArray(), 0)
    }

    /**
     * Each call returns a new empty sorted concurrent map, so maps built here are never shared.
     */
    override fun construct(): Any {
        return ConcurrentSkipListMap<Any, Any>()
    }

    companion object {
        /**
         * Static slot that this class never assigns itself.
         */
        @JvmField
        var instance: FeatureFlagProvider? = null

        /**
         * Preset providers, one per read() branch: types 14 to 22 each have their own case, and 23
         * reaches the default case.
         */
        @JvmField
        val BOOLEAN_FLAG = FeatureFlagProvider(14)

        @JvmField
        val FIRST_INT_FLAG = FeatureFlagProvider(15)

        @JvmField
        val SECOND_INT_FLAG = FeatureFlagProvider(16)

        @JvmField
        val FIRST_LONG_FLAG = FeatureFlagProvider(17)

        @JvmField
        val SECOND_LONG_FLAG = FeatureFlagProvider(18)

        @JvmField
        val THIRD_INT_FLAG = FeatureFlagProvider(19)

        @JvmField
        val STRING_FLAG = FeatureFlagProvider(20)

        @JvmField
        val SECOND_BOOLEAN_FLAG = FeatureFlagProvider(21)

        @JvmField
        val FOURTH_INT_FLAG = FeatureFlagProvider(22)

        @JvmField
        val THIRD_LONG_FLAG = FeatureFlagProvider(23)

        // Binary search over newline-separated rules for the labels starting at labelIndex,
        // joined with dots; returns the matching rule or null.
        @JvmStatic
        fun binarySearch(bytes: ByteArray, labels: Array<ByteArray>, labelIndex: Int): String? {
            // low and high are byte offsets into the table, not rule indexes. Each probe therefore
            // has to locate the boundaries of the rule that contains mid.
            var high = bytes.size
            var low = 0
            while (low < high) {
                var mid = (low + high) / 2
                // Walks back to the separator byte 10 before mid. Stopping at -1 makes start 0
                // when mid falls inside the first rule.
                while (mid > -1 && bytes[mid].toInt() != 10) {
                    mid--
                }
                val start = mid + 1
                var offset = 1
                var end: Int
                // Scans forward for the separator that ends this rule, so the table's last byte
                // must be a separator. Example: in an 8-byte table with separators at 1, 5 and 7,
                // mid 4 walks back to 1. That gives start 2, end 5 and ruleLength 3.
                while (true) {
                    end = start + offset
                    if (bytes[end].toInt() == 10) {
                        break
                    }
                    offset++
                }
                val ruleLength = end - start
                var currentLabel = labelIndex
                var expectDot = false
                var labelByteIndex = 0
                var ruleByteIndex = 0
                var compareResult: Int
                // Compares query and rule byte by byte, inserting byte 46 between consecutive
                // labels. The loop stops at the first difference, when the rule runs out, or when
                // the last label runs out.
                while (true) {
                    val labelByte: Int
                    if (expectDot) {
                        labelByte = 46
                        expectDot = false
                    } else {
                        val current = labels[currentLabel][labelByteIndex]
                        ByteConstants.BYTES
                        labelByte = current.toInt() and 0xff
                    }
                    val ruleByte = bytes[start + ruleByteIndex]
                    ByteConstants.BYTES
                    // Masking with 0xff turns bytes from 0x80 upward into 128 to 255 instead of
                    // negatives, so the comparison is unsigned.
                    compareResult = labelByte - (ruleByte.toInt() and 0xff)
                    if (compareResult != 0) {
                        break
                    }
                    ruleByteIndex++
                    labelByteIndex++
                    if (ruleByteIndex == ruleLength) {
                        break
                    }
                    if (labels[currentLabel].size != labelByteIndex) {
                        continue
                    }
                    if (currentLabel == labels.size - 1) {
                        break
                    }
                    currentLabel++
                    expectDot = true
                    // Setting -1 offsets the increment that follows the joining byte, so the next
                    // label is read from index 0.
                    labelByteIndex = -1
                }
                // A positive difference means the query sorts after this rule, so the search
                // resumes just past the rule's separator. A negative difference falls through to
                // high = mid.
                if (compareResult >= 0) {
                    if (compareResult > 0) {
                        low = end + 1
                        continue
                    }
                    // Every compared byte matched, so length decides. Remaining label bytes are
                    // summed over the current and later labels, without the joining bytes. Equal
                    // counts return the rule. More label bytes mean the query is longer and sorts
                    // after. Fewer mean the query is a prefix and sorts before. Continuing the
                    // example, two one-byte labels match all 3 rule bytes, both counts are 0, and
                    // the 3-byte rule is returned.
                    val ruleBytesLeft = ruleLength - ruleByteIndex
                    var labelBytesLeft = labels[currentLabel].size - labelByteIndex
                    for (index in currentLabel + 1 until labels.size) {
                        labelBytesLeft += labels[index].size
                    }
                    if (labelBytesLeft >= ruleBytesLeft) {
                        if (labelBytesLeft <= ruleBytesLeft) {
                            return String(bytes, start, ruleLength, StandardCharsets.UTF_8)
                        }
                        low = end + 1
                        continue
                    }
                }
                high = mid
            }
            // Reached when low meets high without an exact, full-length match.
            return null
        }
    }
}
