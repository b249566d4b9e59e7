/*
 * Checks that FinancialAmount rejects negative values with AmountException, accepts zero, and
 * compares amounts by value regardless of BigDecimal scale, both for equality and for hashing.
 */
package com.yandex.pay.core.finances

import errors.AmountException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigDecimal

class FinancialAmountTest {
    @Test
    fun negativeAmountIsRejected() {
        assertThrows(AmountException::class.java) { FinancialAmount(BigDecimal("-0.01")) }
        // Zero is the boundary and is allowed; -0.01 is already refused.
        assertEquals(BigDecimal.ZERO, FinancialAmount(BigDecimal("0")).amount)
    }

    @Test
    fun equalAmountsHashAlike() {
        // BigDecimal.equals alone tells 1.0 and 1.00 apart because their scales differ. The set
        // lookup shows hashCode agrees with FinancialAmount's scale-free equality.
        val one = FinancialAmount(BigDecimal("1.0"))
        val same = FinancialAmount(BigDecimal("1.00"))
        assertEquals(one, same)
        assertTrue(same in hashSetOf(one))
    }
}
