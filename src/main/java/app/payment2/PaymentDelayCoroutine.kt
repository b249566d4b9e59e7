package app.payment2

suspend fun PaymentDelayCoroutine(session: PaymentSession?, owner: h3.e_2, paymentData: ServiceRequest) {
    // Without a session, paymentData is forwarded at once with no wait.
    if (session != null) {
        val readySignal =
            session.readySignal
        Aa.z_2.w(
            1500L,
            AwaitReadySignal(readySignal)
        )
    }
    (owner.b as f.e_2).e(paymentData)

}
