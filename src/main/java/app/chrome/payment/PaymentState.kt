package app.chrome.payment

/** The browser payment screen's state: idle, gone to the browser, polling, or ended ([ReturnResult]). */
sealed interface PaymentState

object PaymentStateIdle : PaymentState

object PaymentStateRedirect : PaymentState

object PaymentStateLoading : PaymentState

/** The one-off event that a redirect id was requested: the browser may open. */
object RedirectIdReceived

typealias PaymentStateStart = RedirectIdReceived
