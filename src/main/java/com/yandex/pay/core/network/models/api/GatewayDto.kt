/*
 * Carries a gateway string as a network model that is both kotlinx-serializable and Parcelable.
 * Equality, hashing and the parcel form all depend only on the wrapped value.
 */
package com.yandex.pay.core.network.models.api

import android.os.Parcel
import android.os.Parcelable
import dtocreators.DtoParcelCreator
import kotlinx.serialization.Serializable

/**
 * The kotlinx plugin builds the serializer from the single value property, so its name becomes the
 * serialized field name.
 */
@Serializable
public class GatewayDto(
    public val value: String,
): Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
    }

    public override fun equals(other: Any?): Boolean {
        return other is GatewayDto && value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "GatewayDto(value=$value)"
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<GatewayDto> = DtoParcelCreator(3)
    }
}
