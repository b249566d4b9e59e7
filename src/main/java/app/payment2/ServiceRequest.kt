package app.payment2

import com.yandex.pay.PaymentData

/**
 * The launch request of a payment.
 */
open class ServiceRequest(val paymentSession: PaymentSession, val flowData: PaymentData.PaymentUrlFlowData)
