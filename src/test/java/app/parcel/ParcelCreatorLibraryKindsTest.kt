/*
 * Builds parcels by hand and reads them with ParcelCreator for a given kind, checking that each
 * kind decodes its library type. The helpers write SafeParcel headers with the field id in the low
 * 16 bits and the size in the high 16 bits. When the high half is all ones, the size is in the
 * next int instead. The second test checks that a wrong object header, or a field that runs past
 * its object's end, raises g2_2.ParseException.
 */
package app.parcel

import android.os.Bundle
import android.os.Parcel
import app.huawei.push.MessageData
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate
import com.google.android.gms.common.server.response.SafeParcelResponse
import com.google.android.gms.internal.measurement.g2_2
import com.huawei.hms.location.HwLocationResult
import com.huawei.hms.push.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParcelCreatorLibraryKindsTest {
    /** A SafeParcel field whose size follows its header; id 0x4F45 makes an object header. */
    private fun Parcel.field(id: Int, body: Parcel.() -> Unit) {
        // The body goes into a separate parcel first, so its byte count is known before the header
        // is written.
        val inner = Parcel.obtain().apply(body)
        // -0x10000 is 0xFFFF0000, which marks the size as following in the next int; for id 3 the
        // header is 0xFFFF0003.
        writeInt(-0x10000 or id)
        writeInt(inner.dataSize())
        appendFrom(inner, 0, inner.dataSize())
    }

    private fun Parcel.int(id: Int, value: Int) {
        // The size of 4 sits in the high half, so int(1, 7) writes the header 0x00040001 followed
        // by 7.
        writeInt((4 shl 16) or id)
        writeInt(value)
    }

    private fun read(kind: Int, write: Parcel.() -> Unit): Any {
        val parcel = Parcel.obtain()
        parcel.write()
        // Rewinding makes createFromParcel start from the first byte written.
        parcel.setDataPosition(0)
        return ParcelCreator(kind).createFromParcel(parcel)
    }

    @Test
    fun libraryKindsReadTheirLayouts() {
        // Kind 3: a plain constructor whose list reads each entry through kind 2.
        val locations = read(3) {
            // Two ints of 1 come before the single entry, which is a provider string, two doubles,
            // a float and a long in the order kind 2 reads them.
            writeInt(1)
            writeInt(1)
            writeString("gps"); writeDouble(55.75); writeDouble(37.62); writeFloat(5f); writeLong(1000L)
        } as HwLocationResult
        val location = locations.locations!!.single()
        assertEquals(listOf("gps", 55.75, 37.62, 1000L), listOf(location.provider, location.latitude, location.longitude, location.time))

        // Kind 14: an unknown field is skipped and an empty long stays null.
        val update = read(14) {
            field(0x4F45) {
                int(1, 7); int(2, 3)
                // Kind 14 does not know field 9, so the reader uses the field's size to step over
                // it.
                field(9) { writeString("unknown") }
                // A long field: size 8 in the high half, id 3.
                writeInt((8 shl 16) or 3); writeLong(4096L)
                // A bare header of 4 means id 4 with size 0, so nothing is read for it and
                // totalBytesToDownload stays null.
                writeInt(4)
                int(5, 0)
            }
        } as ModuleInstallStatusUpdate
        assertEquals(listOf<Any?>(7, 3, 4096L, null, 0), listOf(update.sessionId, update.installState, update.bytesDownloaded, update.totalBytesToDownload, update.errorCode))

        // Kind 16: the push message's bundle, then its notification.
        val message = read(16) {
            writeBundle(Bundle().apply { putString("msgId", "m-1") })
            writeSerializable(MessageData().apply { title = "Hello" })
        } as RemoteMessage
        assertEquals(listOf("m-1", "Hello"), listOf(message.bundle!!.getString("msgId"), message.getNotification()!!.title))

        // Kind 28: field 2 is copied raw into a parcel of its own; field 3 is the field map (kind 26).
        val response = read(28) {
            field(0x4F45) {
                int(1, 1)
                // Field 2's bytes are copied into response.parcel as they are, so after rewinding
                // it reads back 77 and then "inner".
                field(2) { writeInt(77); writeString("inner") }
                // Field 3 holds a nested object whose own field 3 is the root class name. With no
                // classes field written, fieldMap.classes stays null.
                field(3) { field(0x4F45) { int(1, 1); field(3) { writeString("Root") } } }
            }
        } as SafeParcelResponse
        val inner = response.parcel!!.apply { setDataPosition(0) }
        assertEquals(listOf(1, 77, "inner", "Root"), listOf(response.versionCode, inner.readInt(), inner.readString(), response.fieldMap!!.rootClassName))
        assertNull(response.fieldMap!!.classes)
    }

    @Test
    fun safeParcelRejectsForeignHeaderAndOverread() {
        // 0x1234 is not the object header id, so parsing refuses the parcel at its first header.
        assertThrows(g2_2.ParseException::class.java) { read(11) { field(0x1234) { int(2, 1) } } }
        // A field that claims more than its object holds reads past the object's end.
        assertThrows(g2_2.ParseException::class.java) {
            // The object's size covers only its one header, which claims id 7 with 12 bytes. Those
            // 12 bytes lie past the object's end, so reading them overruns it.
            read(11) { field(0x4F45) { writeInt((12 shl 16) or 7) }; writeLong(0L); writeInt(0) }
        }
        // Fields can come in any id order: field 2 gives availabilityStatus and field 1 gives
        // modulesAvailable.
        val ok = read(11) { field(0x4F45) { int(2, 2); int(1, 1) } } as ModuleAvailabilityResponse
        assertEquals(listOf(2, true), listOf(ok.availabilityStatus, ok.modulesAvailable))
    }
}
