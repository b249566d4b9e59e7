/*
 * The answer to each poll: stop with the value (Done) or poll again (Retry).
 */
package polling

sealed interface PollingStep {
    object Done : PollingStep
    object Retry : PollingStep
}
