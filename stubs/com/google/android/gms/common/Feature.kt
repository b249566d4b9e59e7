// Stands in for Play services' Feature (an AAR): an API feature name and version.
package com.google.android.gms.common

import android.os.Parcel
import android.os.Parcelable

class Feature(val name: String?, val version: Long) {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Feature> {
            override fun createFromParcel(parcel: Parcel) = Feature(parcel.readString(), parcel.readLong())
            override fun newArray(size: Int) = arrayOfNulls<Feature>(size)
        }
    }
}
