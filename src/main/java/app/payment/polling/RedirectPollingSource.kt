/*
 * Polls the pay API to create a redirect id for the given value on the IO dispatcher. It emits one
 * RedirectId built from the response, or null when polling yields no value.
 */
package app.payment.polling

import api.PayApi

import domain.RedirectId

import redirect.CreateRedirectIdResponseDto

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import pollers.poll

import polling.PollingConfig
import polling.PollingStep

import usecase.CoroutineUseCase

class RedirectPollingSource(val api: PayApi) : CoroutineUseCase<String, Flow<RedirectId?>>(Dispatchers.IO) {
    companion object {
        /**
         * Durations handed to poll, one and ten seconds, far shorter than those used for the
         * payment URL poll.
         */
        val pollInterval: PollingConfig = PollingConfig(1.seconds, 10.seconds)
    }

    override suspend fun execute(value: String): Flow<RedirectId?> =
        flow {
            val result = poll({ api.createRedirectId(value) }, this@RedirectPollingSource::nextStep, pollInterval)
            // Only the redirectId field of the response is kept.
            emit(result.getOrNull()?.let { RedirectId(it.redirectId) })
        }

    // Keeps polling until a response arrives.
    private fun nextStep(response: CreateRedirectIdResponseDto?): PollingStep =
        if (response != null) PollingStep.Done else PollingStep.Retry
}
