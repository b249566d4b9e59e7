package app.push

import P2.ResolvableApiException
import android.app.PendingIntent
import android.content.Intent
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import app.flags.ImageRequest
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.measurement.*
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import v3.ResultCallback

@RunWith(RobolectricTestRunner::class)
class ValueConverterTest {

    @Test
    fun dataStoreKeysWriteAndReadBack() = runBlocking {
        val file = File.createTempFile("keys", ".preferences_pb").apply { delete() }
        val keys = listOf(ValueConverter.tagKey("t"), ValueConverter.fieldKey("f"), ValueConverter.keyOf("k"), ValueConverter.nameOf("n"))
        val scopes = List(2) { CoroutineScope(Dispatchers.IO + SupervisorJob()) }
        PreferenceDataStoreFactory.create(scope = scopes[0]) { file }.edit { p -> keys.forEach { p[it] = it.name } }
        scopes[0].cancel()
        val read = PreferenceDataStoreFactory.create(scope = scopes[1]) { file }.data.first()
        assertEquals(listOf("t", "f", "k", "n"), keys.map { read[it] })
        scopes[1].cancel()
    }

    @Test
    fun hashDeliverAndValueConversions() {
        val uri = "https://example.org/a.png"
        assertEquals(java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-1").digest(uri.toByteArray())),
            ValueConverter.hashUriSha1Base64(ImageRequest(uri)))
        val intent = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, Intent(), PendingIntent.FLAG_IMMUTABLE)
        val delivered = listOf(Status(0), Status(8), Status(6, null, intent)).map { status ->
            ResultCallback<Any?>().also { ValueConverter.deliverResult(status, "r", it) }.let { it.exception?.javaClass ?: it.result }
        }
        assertEquals(listOf("r", api.ApiException::class.java, ResolvableApiException::class.java), delivered)

        val map = ValueConverter.objectToValue(mapOf("s" to "x", "l" to listOf(1, true), "n" to null)) as MapValue
        assertEquals(StringValue("x"), map.entries["s"])
        assertEquals(listOf(NumberValue(1.0), BooleanValue(true)), (map.entries["l"] as d_2).let { listOf(it.r(0), it.r(1)) })
        assertEquals(MeasurementValue.NULL_VALUE, map.entries["n"])
        assertEquals(MeasurementValue.UNDEFINED_VALUE, ValueConverter.protoToValue(null))
        val proto = EntityProto(5, "call", null, listOf(EntityProto(2, null, "a", null), EntityProto(3, null, null, null)))
        val composite = ValueConverter.protoToValue(proto) as CompositeValue
        assertEquals(listOf("call", StringValue("a"), NumberValue(null)), listOf(composite.name) + composite.children)
        for (bad in listOf({ ValueConverter.objectToValue(1.5f) }, { ValueConverter.protoToValue(EntityProto(1, null, null, null)) })) {
            assertEquals(true, runCatching(bad).exceptionOrNull() is IllegalArgumentException)
        }
    }
}
