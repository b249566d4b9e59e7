package domain

import redirect.SimplifiedStatus

/**
 * What the app knows about a payment url: its order, merchant, full url, status, current status
 * and return url.
 */
data class PaymentUrlMetaInfo(
    val orderToken: String,
    val merchantId: String,
    val fullPaymentUrl: String,
    val urlStatus: SimplifiedStatus,
    val status: SimplifiedStatus?,
    val returnUrl: String?,
)
