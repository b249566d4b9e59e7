// Stands in for Play services' SafeParcelReader (an AAR): reads the SafeParcel layout of headers and sized fields.
package com.google.android.gms.internal.measurement

import android.os.Parcel
import android.os.Parcelable

/**
 * A SafeParcel object starts with a header whose low 16 bits are 0x4F45 and whose size follows;
 * each field starts with a header whose low 16 bits are the field id and whose high 16 bits are
 * the size, or 0xFFFF when the size follows as its own int.
 */
object g2_2 {
    private const val OBJECT_HEADER = 0x4F45

    class ParseException(message: String, parcel: Parcel) :
        RuntimeException("$message Parcel: pos=${parcel.dataPosition()} size=${parcel.dataSize()}")

    /** Reads the object header and returns the position where the object ends. */
    @JvmStatic
    fun w(parcel: Parcel): Int {
        val header = parcel.readInt()
        val size = t(parcel, header)
        val start = parcel.dataPosition()
        if (header and 0xFFFF != OBJECT_HEADER) {
            throw ParseException("Expected object header. Got 0x${Integer.toHexString(header)}", parcel)
        }
        val end = start + size
        if (end < start || end > parcel.dataSize()) throw ParseException("Size read is invalid start=$start end=$end", parcel)
        return end
    }

    /** The size of the field that [header] opens. */
    @JvmStatic
    fun t(parcel: Parcel, header: Int): Int =
        if (header and -0x10000 != -0x10000) header ushr 16 else parcel.readInt()

    private fun expect(parcel: Parcel, header: Int, wanted: Int) {
        val size = t(parcel, header)
        if (size != wanted) {
            throw ParseException("Expected size $wanted got $size (0x${Integer.toHexString(size)})", parcel)
        }
    }

    @JvmStatic
    fun n(parcel: Parcel, header: Int): Boolean {
        expect(parcel, header, 4)
        return parcel.readInt() != 0
    }

    @JvmStatic
    fun q(parcel: Parcel, header: Int): Int {
        expect(parcel, header, 4)
        return parcel.readInt()
    }

    /** A long that may be absent: a zero-sized field reads as null. */
    @JvmStatic
    fun s(parcel: Parcel, header: Int): Long? {
        val size = t(parcel, header)
        if (size == 0) return null
        if (size != 8) throw ParseException("Expected size 8 got $size (0x${Integer.toHexString(size)})", parcel)
        return parcel.readLong()
    }

    /** Runs [read] over a sized field and leaves the parcel just after it; a zero-sized field is null. */
    private inline fun <T> sized(parcel: Parcel, header: Int, read: () -> T): T? {
        val size = t(parcel, header)
        val start = parcel.dataPosition()
        if (size == 0) return null
        val value = read()
        parcel.setDataPosition(start + size)
        return value
    }

    @JvmStatic
    fun g(parcel: Parcel, header: Int): String? = sized(parcel, header) { parcel.readString() }

    @JvmStatic
    fun <T> f(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): T? =
        sized(parcel, header) { creator.createFromParcel(parcel) }

    @JvmStatic
    fun <T> j(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): ArrayList<T>? =
        sized(parcel, header) { parcel.createTypedArrayList(creator) }

    /** Skips a field this reader does not know. */
    @JvmStatic
    fun v(parcel: Parcel, header: Int) {
        val size = t(parcel, header)
        parcel.setDataPosition(parcel.dataPosition() + size)
    }

    /** Fails unless the fields ended exactly where the object header said. */
    @JvmStatic
    fun k(parcel: Parcel, end: Int) {
        if (parcel.dataPosition() != end) throw ParseException("Overread allowed size end=$end", parcel)
    }
}
