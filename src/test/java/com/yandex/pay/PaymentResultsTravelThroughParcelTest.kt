/*
 * Sends every YPayResult variant, with and without its optional metadata or message, through
 * parcelled and expects an equal value back. This also confirms that each variant's reader
 * consumes exactly what its writer wrote.
 */
package com.yandex.pay

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentResultsTravelThroughParcelTest {
    @Test
    fun eachResultKindComesBackEqual() {
        val results = listOf(
            YPayResult.Success(OrderId("order-1"), Metadata("m=1")),
            YPayResult.Success(OrderId("order-2"), null),
            YPayResult.Failure("transaction error", Metadata("m=2")),
            YPayResult.Failure(null, null),
            YPayResult.Cancelled,
        )
        for (result in results) assertEquals(result, parcelled<YPayResult>(result))
    }
}
