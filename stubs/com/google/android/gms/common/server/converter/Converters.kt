// Stands in for Play services' server converters (an AAR): the string-to-int table ParcelCreator reads.
package com.google.android.gms.common.server.converter

import android.os.Parcelable
import app.parcel.ParcelCreator

/** Wraps a converter. */
class zaa(val versionCode: Int, val converter: StringToIntConverter?)

/** A table of string keys and int values, one [zac] entry each. */
class StringToIntConverter(val entries: List<zac>?, val versionCode: Int) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(19) as Parcelable.Creator<StringToIntConverter>
    }
}

/** One entry of the table. */
class zac(val versionCode: Int, val value: Int, val key: String?) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(20) as Parcelable.Creator<zac>
    }
}
