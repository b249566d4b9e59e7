package app.payment2

/** The host set a payment URL is built for. */
enum class PaymentEnvironment {
    PROD,
    SANDBOX,
}
