// Stands in for kotlin.math.roundToInt under the obfuscated name B1_2.h.
package com.google.android.gms.internal.measurement

import kotlin.math.roundToInt

object B1_2 {
    @JvmStatic
    fun h(value: Float): Int = value.roundToInt()
}
