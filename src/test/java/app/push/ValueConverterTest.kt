package app.push

import P2.ResolvableApiException
import android.app.PendingIntent
import android.content.Intent
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import app.flags.ImageRequest
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.measurement.BooleanValue
import com.google.android.gms.internal.measurement.CompositeValue
import com.google.android.gms.internal.measurement.EntityProto
import com.google.android.gms.internal.measurement.MapValue
import com.google.android.gms.internal.measurement.MeasurementValue
import com.google.android.gms.internal.measurement.NumberValue
import com.google.android.gms.internal.measurement.StringValue
import com.google.android.gms.internal.measurement.d_2
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import v3.ResultCallback

@RunWith(RobolectricTestRunner::class)
class ValueConverterTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun dataStoreKeysWriteAndReadBack() = runBlocking {
        val file = File(folder.root, "keys.preferences_pb")
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val keys = listOf(ValueConverter.tagKey("t"), ValueConverter.fieldKey("f"), ValueConverter.keyOf("k"), ValueConverter.nameOf("n"))
        PreferenceDataStoreFactory.create(scope = scope) { file }
            .edit { prefs -> keys.forEachIndexed { i, key -> prefs[key] = "v$i" } }
        scope.cancel()
        val reopened = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val read = PreferenceDataStoreFactory.create(scope = reopened) { file }.data.first()
        assertEquals(listOf("v0", "v1", "v2", "v3"), keys.map { read[it] })
        reopened.cancel()
    }

    @Test
    fun hashDeliverAndValueConversions() {
        val uri = "https://example.org/a.png"
        val expected = java.util.Base64.getUrlEncoder().withoutPadding()
            .encodeToString(MessageDigest.getInstance("SHA-1").digest(uri.toByteArray()))
        assertEquals(expected, ValueConverter.hashUriSha1Base64(ImageRequest(uri)))

        val ok = ResultCallback<Any?>()
        ValueConverter.deliverResult(Status(0), "r", ok)
        assertEquals("r", ok.result)
        val failed = ResultCallback<Any?>()
        ValueConverter.deliverResult(Status(8), null, failed)
        assertEquals(api.ApiException::class.java, failed.exception.javaClass)
        val resolvable = ResultCallback<Any?>()
        val intent = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, Intent(), PendingIntent.FLAG_IMMUTABLE)
        ValueConverter.deliverResult(Status(6, null, intent), null, resolvable)
        assertTrue(resolvable.exception is ResolvableApiException)

        val map = ValueConverter.objectToValue(mapOf("s" to "x", "l" to listOf(1, true), "n" to null)) as MapValue
        assertEquals(StringValue("x"), map.entries["s"])
        val list = map.entries["l"] as d_2
        assertEquals(NumberValue(1.0), list.r(0))
        assertEquals(BooleanValue(true), list.r(1))
        assertSame(MeasurementValue.NULL_VALUE, map.entries["n"])
        assertThrows { ValueConverter.objectToValue(1.5f) }

        assertSame(MeasurementValue.UNDEFINED_VALUE, ValueConverter.protoToValue(null))
        val proto = EntityProto(5, "call", null, listOf(EntityProto(2, null, "a", null), EntityProto(3, null, null, null)))
        val composite = ValueConverter.protoToValue(proto) as CompositeValue
        assertEquals("call", composite.name)
        assertEquals(listOf(StringValue("a"), NumberValue(null)), composite.children)
        assertThrows { ValueConverter.protoToValue(EntityProto(1, null, null, null)) }
    }

    private fun assertThrows(block: () -> Unit) {
        try {
            block()
        } catch (expected: IllegalArgumentException) {
            return
        }
        throw AssertionError("expected IllegalArgumentException")
    }
}
