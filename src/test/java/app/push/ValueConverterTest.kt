/*
 * Checks that ValueConverter's preference keys keep their names through a DataStore write and a
 * fresh read. It also checks a fixed SHA-1 Base64 hash of an image URI, and that deliverResult
 * completes a task with a value or the matching exception. The rest covers how plain objects and
 * protos become measurement values, and which inputs are rejected.
 */
package app.push

import android.app.PendingIntent
import android.content.Intent
import androidx.datastore.preferences.core.*
import app.flags.ImageRequest
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.measurement.*
import java.io.File
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import com.google.android.gms.tasks.TaskCompletionSource

@RunWith(RobolectricTestRunner::class)
class ValueConverterTest {

    @Test
    fun keysHashDeliverAndValueConversions() = runBlocking {
        // Only the file's name is kept: it is deleted so DataStore creates it fresh.
        val file = File.createTempFile("keys", ".preferences_pb").apply { delete() }
        val keys = with(ValueConverter) { listOf(tagKey("t"), fieldKey("f"), keyOf("k"), nameOf("n")) }
        val scopes = List(2) { CoroutineScope(Dispatchers.IO + SupervisorJob()) }
        PreferenceDataStoreFactory.create(scope = scopes[0]) { file }.edit { p -> keys.forEach { p[it] = it.name } }
        // The first store's scope is cancelled and joined before a second store opens the same
        // file, since DataStore allows only one active instance per file.
        scopes[0].coroutineContext[Job]!!.cancelAndJoin()
        val read = PreferenceDataStoreFactory.create(scope = scopes[1]) { file }.data.first()
        scopes[1].coroutineContext[Job]!!.cancelAndJoin()
        assertEquals(listOf("t", "f", "k", "n"), keys.map { read[it] })

        assertEquals("HspPw3kqHFTT7M83hVebTrmP8Co", ValueConverter.hashUriSha1Base64(ImageRequest("https://example.org/a.png")))
        val intent = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, Intent(), PendingIntent.FLAG_IMMUTABLE)
        // A successful status completes the task with "r". A failed one sets ApiException, and a
        // failed one carrying a PendingIntent sets ResolvableApiException.
        val delivered = listOf(Status(0), Status(8), Status(6, null, intent)).map { status ->
            TaskCompletionSource<Any?>().also { ValueConverter.deliverResult(status, "r", it) }.let { it.exception?.javaClass?.simpleName ?: it.result }
        }
        assertEquals(listOf("r", "ApiException", "ResolvableApiException"), delivered)

        val map = ValueConverter.objectToValue(mapOf("l" to listOf(1, "x"), "n" to null)) as MapValue
        // Numbers become doubles, so 1 prints as 1.0, and the null entry prints as null.
        assertEquals("1.0,x null", "${map.entries["l"]} ${map.entries["n"]}")
        val proto = EntityProto(5, "f", null, listOf(EntityProto(2, null, "a", null), EntityProto(3, null, null, null)))
        val composite = ValueConverter.protoToValue(proto) as CompositeValue
        // A proto with a name becomes a CompositeValue whose children convert in turn: a child
        // with a string becomes StringValue, and one with nothing set becomes NumberValue(null).
        assertEquals(listOf("f", StringValue("a"), NumberValue(null)), listOf(composite.name) + composite.children)
        // A null proto maps to UNDEFINED_VALUE rather than throwing.
        assertEquals(MeasurementValue.UNDEFINED_VALUE, ValueConverter.protoToValue(null))
        // A Float and a kind 1 proto with nothing set are both rejected with
        // IllegalArgumentException.
        for (bad in listOf({ ValueConverter.objectToValue(1.5f) }, { ValueConverter.protoToValue(EntityProto(1, null, null, null)) })) {
            assertEquals(IllegalArgumentException::class.java, runCatching(bad).exceptionOrNull()?.javaClass)
        }
    }
}
