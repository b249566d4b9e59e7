/*
 * Sends merchant data, BoltConfig and several payment value types through parcelled and expects
 * equal values back, including null optional fields. Where equality could hide a lost detail, it
 * also compares fields directly.
 */
package com.yandex.pay.base.api

import com.yandex.pay.Metadata
import com.yandex.pay.PaymentData.PaymentUrlFlowData
import com.yandex.pay.base.core.models.config.BaseConfig
import com.yandex.pay.core.finances.FinancialAmount
import com.yandex.pay.core.models.ShortPersonalizationToken
import com.yandex.pay.core.network.models.api.GatewayDto
import com.yandex.pay.core.network.models.api.GatewayMerchantIdDto
import com.yandex.pay.data.config.BoltConfig
import com.yandex.pay.parcelled
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.Environment
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class MerchantAndConfigTravelThroughParcelTest {
    @Test
    fun merchantAndConfigValuesComeBack() {
        val id = MerchantId("merchant-1")
        val name = MerchantName("Shop")
        val withUrl = MerchantData(id, name, MerchantUrl("https://shop.example"))
        assertEquals(withUrl, parcelled(withUrl))
        // The hash code is compared too, so a value that comes back equal also lands in the same
        // hash bucket.
        assertEquals(withUrl.hashCode(), parcelled(withUrl).hashCode())
        val noUrl = MerchantData(id, name, null)
        assertEquals(noUrl, parcelled(noUrl))

        // ActivityValueProvider reads the config back as a BaseConfig.
        val config: BaseConfig = parcelled<BaseConfig>(BoltConfig(noUrl, Environment.SANDBOX))
        // Read back through the BaseConfig type, the value still equals a BoltConfig, so the
        // concrete class is rebuilt.
        assertEquals(BoltConfig(noUrl, Environment.SANDBOX), config)
        val configWithUrl = parcelled(BoltConfig(MerchantData(id, name, MerchantUrl("u")), Environment.PROD))
        // Checks the nested url value and the environment one by one, not only through equals.
        assertEquals(listOf("u", Environment.PROD), listOf(configWithUrl.merchantData.url?.value, configWithUrl.environment))

        val values = listOf(
            PaymentUrlFlowData("https://pay.example/o/1", Metadata("m")),
            PaymentUrlFlowData("https://pay.example/o/2", null),
            FinancialAmount(BigDecimal("1250.50")),
            ShortPersonalizationToken("token"),
            GatewayDto("gateway"),
            GatewayMerchantIdDto("gateway-merchant"),
        )
        for (value in values) assertEquals(value, parcelled(value))
        // FinancialAmount treats 1.0 and 1.00 as equal, so equals alone can't show that scale
        // survived; the string "1250.50" keeps both decimal places.
        assertEquals("1250.50", parcelled(FinancialAmount(BigDecimal("1250.50"))).amount.toString())
        // A null url stays null after the trip.
        assertNull(parcelled(PaymentUrlFlowData(null, null)).url)
    }
}
