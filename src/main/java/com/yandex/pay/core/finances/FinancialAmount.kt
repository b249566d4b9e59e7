/*
 * Holds a non-negative BigDecimal money amount that can be parcelled, serialized by Java and
 * serialized by kotlinx through AmountSerializer. Only the BigDecimal constructor checks the sign.
 * The no-arg constructor starts at zero. Equality and hashing ignore scale.
 */
package com.yandex.pay.core.finances

import errors.AmountException
import serializers.AmountSerializer
import android.os.Parcel
import android.os.Parcelable
import valuecreators.ValueParcelCreator
import java.io.Serializable
import java.math.BigDecimal

@kotlinx.serialization.Serializable(with = AmountSerializer::class)
public class FinancialAmount() : Parcelable, Serializable {

    public var amount: BigDecimal = BigDecimal.ZERO

    public constructor(amount: BigDecimal) : this() {
        // The check is strictly less than, so zero is accepted and only negatives throw
        // AmountException.
        if (amount < BigDecimal.ZERO) throw AmountException()
        this.amount = amount
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // BigDecimal.toString keeps the scale, so 1.50 is written as "1.50", not "1.5".
        dest.writeString(amount.toString())
    }

    override fun equals(other: Any?): Boolean {
        // compareTo ignores scale, so amounts of 1.5 and 1.50 are equal here, although
        // BigDecimal.equals would tell them apart.
        return other is FinancialAmount && (amount.compareTo(other.amount) == 0)
    }

    override fun hashCode(): Int {
        // Trailing zeros are stripped so that hashing matches equals: 1.50 and 1.5 both hash as
        // 1.5.
        return amount.stripTrailingZeros().hashCode()
    }

    override fun toString(): String {
        return amount.toString()
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<FinancialAmount> = ValueParcelCreator(15)

        init {
            // A zero amount is built once when the class loads; the instance is not kept.
            FinancialAmount(BigDecimal.ZERO)
        }
    }
}
