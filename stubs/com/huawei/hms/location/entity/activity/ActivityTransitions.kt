// Stands in for HMS location's activity transition types (not on Maven Central): each reads its fields from a parcel in order.
package com.huawei.hms.location.entity.activity

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

class ActivityTransition(parcel: Parcel) {
    val activityType = parcel.readInt()
    val transitionType = parcel.readInt()

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(9) as Parcelable.Creator<ActivityTransition>
    }
}

class ActivityTransitionRequest(parcel: Parcel) {
    val transitions: List<ActivityTransition>? = parcel.createTypedArrayList(ActivityTransition.CREATOR)
}
