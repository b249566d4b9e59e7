package app.chrome.payment

import com.yandex.pay.YPayResult

// HR: Stanje vraćanja korisnika u aplikaciju nakon plaćanja
// EN: State for returning to the app after payment
data class ReturnResult(
    val result: YPayResult,
) : PaymentState
