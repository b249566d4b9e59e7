// Stands in for HMS location's parcelable types (not on Maven Central): each reads its fields from a parcel in order.
package com.huawei.hms.location

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

class ActivityConversionInfo(parcel: Parcel) {
    val activityType = parcel.readInt()
    val conversionType = parcel.readInt()

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(0) as Parcelable.Creator<ActivityConversionInfo>
    }
}

class ActivityConversionRequest(parcel: Parcel) {
    val conversions: List<ActivityConversionInfo>? = parcel.createTypedArrayList(ActivityConversionInfo.CREATOR)
}

/**
 * HMS's HWLocation also carries altitude, speed and bearing, which this stub does not read from
 * the parcel.
 */
class HWLocation(parcel: Parcel) {
    val provider: String? = parcel.readString()
    val latitude = parcel.readDouble()
    val longitude = parcel.readDouble()
    val accuracy = parcel.readFloat()
    val time = parcel.readLong()

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(2) as Parcelable.Creator<HWLocation>
    }
}

class HwLocationResult(parcel: Parcel) {
    val locations: List<HWLocation>? = parcel.createTypedArrayList(HWLocation.CREATOR)
}

class LocationAvailability(parcel: Parcel) {
    val locationStatus = parcel.readInt()
}

class LocationResult(parcel: Parcel) {
    val locations: List<Location>? = parcel.createTypedArrayList(Location.CREATOR)
}

class LocationSettingsStates(parcel: Parcel) {
    val gpsUsable = parcel.readInt() != 0
    val networkLocationUsable = parcel.readInt() != 0
}

class LocationSettingsResult(parcel: Parcel) {
    val statusCode = parcel.readInt()
    val settingsStates = LocationSettingsStates(parcel)
}
