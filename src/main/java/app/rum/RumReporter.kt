/*
 * Merges caller params with the event's params, the event's winning on duplicate keys, adds the
 * event name under "event", and hands the result to EventUploadCoroutine.
 */
package app.rum

import kotlinx.coroutines.coroutineScope
import security.ClientSettings

/**
 * Uploads RUM events with their parameters.
 */
class RumReporter(private val config: config.EndpointConfig, private val uploader: RumUploader) {
    suspend fun report(event: ClientSettings, params: Map<String, String>): Result<Unit> = coroutineScope {
        EventUploadCoroutine(params + event.params + ("event" to event.method), config, uploader)(this)
    }
}
