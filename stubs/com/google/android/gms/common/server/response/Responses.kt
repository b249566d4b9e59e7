// Stands in for Play services' server responses (an AAR): the field maps and parcel-backed response ParcelCreator reads.
package com.google.android.gms.common.server.response

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

abstract class FastJsonResponse {
    /** Describes one response field by its output name. */
    class Field<I, O>(val outputFieldName: String?) {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Field<*, *>> {
                override fun createFromParcel(parcel: Parcel) = Field<Any, Any>(parcel.readString())
                override fun newArray(size: Int) = arrayOfNulls<Field<*, *>>(size)
            }
        }
    }
}

/** A response whose fields are kept in their own [parcel], described by [fieldMap]. */
class SafeParcelResponse(val versionCode: Int, val parcel: Parcel?, val fieldMap: zan?) : FastJsonResponse()

/** One named field of a class. */
class zam(val versionCode: Int, val key: String?, val field: FastJsonResponse.Field<*, *>?) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(25) as Parcelable.Creator<zam>
    }
}

/** The fields of one class. */
class zal(val versionCode: Int, val className: String?, val fields: List<zam>?) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(27) as Parcelable.Creator<zal>
    }
}

/** The field map of every class in a response, and the root class's name. */
class zan(val versionCode: Int, val rootClassName: String?, val classes: List<zal>?) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(26) as Parcelable.Creator<zan>
    }
}
