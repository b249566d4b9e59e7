package app.payment2

/**
 * The launch request of a payment.
 */
open class ServiceRequest
