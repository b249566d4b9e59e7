package polling

import kotlin.time.Duration

/**
 * Polls every [interval] for at most [timeout].
 */
data class PollingConfig(val interval: Duration, val timeout: Duration)
