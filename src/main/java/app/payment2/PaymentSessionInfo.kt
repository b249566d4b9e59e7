package app.payment2

/**
 * What a payment session was started with.
 */
open class PaymentSessionInfo(val flowParams: FlowParams) {
    /** The merchant the session pays. */
    data class FlowParams(val id: String)
}
