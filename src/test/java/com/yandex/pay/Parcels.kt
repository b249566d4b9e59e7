package com.yandex.pay

import android.os.Parcel
import android.os.Parcelable
import org.junit.Assert.assertEquals

/**
 * Writes [value] the way a Bundle does (class name, then its fields), reads it back through its
 * CREATOR and checks that the reader stopped exactly where the writer did.
 */
@Suppress("DEPRECATION")
fun <T : Parcelable> parcelled(value: T): T {
    val parcel = Parcel.obtain()
    try {
        parcel.writeParcelable(value, 0)
        parcel.writeInt(0x5EA1)
        parcel.setDataPosition(0)
        val back = parcel.readParcelable<T>(value.javaClass.classLoader)!!
        assertEquals(0x5EA1, parcel.readInt())
        return back
    } finally {
        parcel.recycle()
    }
}
