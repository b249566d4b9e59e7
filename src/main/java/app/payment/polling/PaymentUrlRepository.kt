/*
 * Polls the pay API for a payment URL's meta info on the IO dispatcher and emits a single value.
 * That value is the response mapped into PaymentUrlMetaInfo, or null when polling yields no value.
 */
package app.payment.polling

import api.PayApi

import domain.PaymentUrlMetaInfo

import redirect.PaymentUrlMetaInfoResponseDto
import redirect.SimplifiedStatus

import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import pollers.poll

import polling.PollingConfig
import polling.PollingStep

import usecase.CoroutineUseCase

class PaymentUrlRepository(val api: PayApi) : CoroutineUseCase<String, Flow<PaymentUrlMetaInfo?>>(Dispatchers.IO) {
    companion object {
        /**
         * Durations handed to poll, one second and thirty minutes, shared by every instance.
         */
        val pollInterval: PollingConfig = PollingConfig(1.seconds, 30.minutes)
    }

    override suspend fun execute(value: String): Flow<PaymentUrlMetaInfo?> =
        flow {
            // poll calls nextStep after each response to decide whether to stop or ask again.
            val result = poll({ api.getPaymentUrlMetaInfo(value) }, this@PaymentUrlRepository::nextStep, pollInterval)
            emit(
                result.getOrNull()?.let {
                    // The DTO fields are copied one-to-one into the domain object, in the same
                    // order.
                    PaymentUrlMetaInfo(it.orderToken, it.merchantId, it.fullPaymentUrl, it.simplifiedStatus, it.simplifiedCurrentStatus, it.returnUrl)
                }
            )
        }

    // Polling is done once the status is known and no longer pending.
    private fun nextStep(response: PaymentUrlMetaInfoResponseDto?): PollingStep {
        // A null response, meaning no answer yet, also leads to Retry. Both a null status and
        // PENDING keep polling, and any other status ends it.
        if (response != null) {
            val status = response.simplifiedCurrentStatus
            if (status != SimplifiedStatus.PENDING && status != null) {
                return PollingStep.Done
            }
        }
        return PollingStep.Retry
    }
}
