/*
 * Bundles a merchant's id, name and optional url into one Parcelable value that is compared field
 * by field. The parts are written in the fixed order id, name, url, and each part writes itself,
 * so a reader must take them back in that same order.
 */
package com.yandex.pay.base.api

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

public class MerchantData(
    public val id: MerchantId,
    public val name: MerchantName,
    public val url: MerchantUrl?,
) : Parcelable {

    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        id.writeToParcel(dest, flags)
        name.writeToParcel(dest, flags)
        // A null url is written as the int 0 alone, and a present one as 1 followed by its string,
        // so a reader checks that flag before reading a url.
        if (url == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            url.writeToParcel(dest, flags)
        }
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is MerchantData) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (url != other.url) return false

        return true
    }

    public override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        // A null url adds 0, so two instances with the same id and name and no url hash alike.
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String {
        return "MerchantData(id=$id, name=$name, url=$url)"
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MerchantData> = ParcelCreator(29) as Parcelable.Creator<MerchantData>
    }
}
