package pollers

import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import polling.PollingConfig
import polling.PollingStep

/**
 * Calls [block] every interval until [nextStep] says Done and gives that value; a timeout or an
 * error gives a failed Result.
 */
suspend fun <T> poll(block: suspend () -> T?, nextStep: (T?) -> PollingStep, config: PollingConfig): Result<T?> =
    runCatching {
        withTimeout(config.timeout) {
            var value = block()
            while (nextStep(value) == PollingStep.Retry) {
                delay(config.interval)
                value = block()
            }
            value
        }
    }
