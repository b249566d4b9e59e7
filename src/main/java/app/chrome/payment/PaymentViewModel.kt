package app.chrome.payment

import analytics.RedirectIdEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.payment.polling.PaymentUrlRepository
import app.payment.polling.RedirectPollingSource
import com.yandex.pay.OrderId
import com.yandex.pay.YPayResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pay.reporting.EventReporter
import redirect.SimplifiedStatus

// HR: ViewModel odgovoran za pokretanje polling procesa za primanje rezultata nakon vraćanja iz Chrome prozora
// EN: ViewModel responsible for launching the polling process to receive the result after returning from the Chrome window
internal class PaymentViewModel(
    savedStateHandle: SavedStateHandle,
    private val createRedirectIdUseCase: RedirectPollingSource,
    private val pollPaymentUrlMetaInfoUseCase: PaymentUrlRepository,
    val redirectCallback: EventReporter?,
) : ViewModel() {

    var redirectJob: Job? = null
    private var resultJob: Job? = null
    private var pollJob: Job? = null

    /**
     * Must be set before observeState. Both the redirect-id request and the status poll read it
     * when their coroutines run.
     */
    var paymentUrl = ""
    private val stateFlow = MutableStateFlow<PaymentState>(value = PaymentStateIdle)
    /**
     * With no replay, an event emitted while nobody collects is lost. The one extra slot lets a
     * slow collector fall one event behind before emit suspends.
     */
    private val eventChannel = MutableSharedFlow<RedirectIdReceived>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.SUSPEND)

    // HR: Trenutno stanje plaćanja
    // EN: Current payment state
    val state: MutableStateFlow<PaymentState> = stateFlow

    // HR: Tok jednokratnih događaja za ekran
    // EN: One-off events for the screen
    val events: SharedFlow<RedirectIdReceived> = eventChannel.asSharedFlow()

    var needsRedirect = true

    // unified: Prekida sve poslove
    fun cancelJobs() {
        redirectJob?.cancel()
        redirectJob = null
        resultJob?.cancel()
        resultJob = null
        pollJob?.cancel()
        pollJob = null
    }

    // unified: Reagira na promjene stanja
    suspend fun observeState() {
        // Reads the current state once and does not collect, so a later change is handled only on
        // the next call.
        when (state.value) {

            // idle: obtain a redirect id, report it and notify the screen
            PaymentStateIdle -> {
                // Cancelling first keeps at most one redirect-id request running.
                pollJob?.cancel()
                pollJob = viewModelScope.launch {
                    val response = withContext(createRedirectIdUseCase.dispatcher) {
                        createRedirectIdUseCase.execute(paymentUrl)
                    }
                    // An empty response reports a null redirect id but still notifies the screen.
                    val redirectIdEvent = response.firstOrNull()?.redirectId
                    redirectCallback?.reportEvent(
                        RedirectIdEvent(redirectIdEvent),
                    )
                    eventChannel.emit(RedirectIdReceived)
                }
            }

            // redirected: move to loading and poll for the result
            PaymentStateRedirect -> awaitStateThenLaunch()

            // result already known: nothing to do
            is ReturnResult -> Unit

            // loading: poll for the result
            PaymentStateLoading -> {
                // Cancelling first keeps at most one status poll running.
                resultJob?.cancel()
                resultJob = viewModelScope.launch { resolveResult() }
            }
        }
    }

    // Polls the payment status and publishes it as the final result
    private suspend fun resolveResult() {
        val result = withContext(pollPaymentUrlMetaInfoUseCase.dispatcher) {
            pollPaymentUrlMetaInfoUseCase.execute(paymentUrl)
        }
        val hasSuccessfullyCompletedPayment = result.firstOrNull()
        // An empty poll result counts as Cancelled, the same as an explicit cancel. Success
        // carries an empty order id.
        val paymentStatus = when (hasSuccessfullyCompletedPayment?.status) {
            SimplifiedStatus.ERROR -> YPayResult.Failure("transaction error", null)
            SimplifiedStatus.SUCCESS -> YPayResult.Success(OrderId(""), null)
            SimplifiedStatus.CANCELLED -> YPayResult.Cancelled
            SimplifiedStatus.PENDING, null -> YPayResult.Cancelled
        }
        // ReturnResult is terminal, since observeState does nothing for it.
        stateFlow.emit(value = ReturnResult(result = paymentStatus))
    }

    private suspend fun awaitStateThenLaunch() {
        // Loading is published before the poll launches, so state reads Loading for the whole
        // poll.
        stateFlow.emit(value = PaymentStateLoading)
        resultJob?.cancel()
        resultJob = viewModelScope.launch { resolveResult() }
    }
}
