/*
 * Holds a gateway merchant id string as a network model that kotlinx can serialize and Android can
 * parcel. It is compared and hashed by its single string value alone.
 */
package com.yandex.pay.core.network.models.api

import android.os.Parcel
import android.os.Parcelable
import dtocreators.DtoParcelCreator
import kotlinx.serialization.Serializable

/**
 * The generated kotlinx serializer uses the property name value as its key, so renaming that
 * property changes the serialized form.
 */
@Serializable
public class GatewayMerchantIdDto(
    public val value: String,
): Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
    }

    public override fun equals(other: Any?): Boolean {
        return other is GatewayMerchantIdDto && value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "GatewayMerchantIdDto(value=$value)"
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<GatewayMerchantIdDto> = DtoParcelCreator(4)
    }
}
