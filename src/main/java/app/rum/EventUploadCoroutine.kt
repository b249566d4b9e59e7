package app.rum

import kotlinx.coroutines.CoroutineScope
import config.EndpointConfig

// Sends the merged parameters to both endpoints; any failure is returned as a failed Result.
fun EventUploadCoroutine(
    params: Map<String, Any?>,
    config: EndpointConfig,
    uploader: RumUploader
): suspend (CoroutineScope) -> Result<Unit> = {
    val map = LinkedHashMap<String, Any?>()
    map.putAll(params)
    map.putAll(config.queryParameters())
    runCatching {
        // Parameters from config override same-named entries in params. If the first send throws,
        // the second is skipped.
        RumUploader.send(uploader, UrlBuilder.build(config.baseUrl(), map, "rum_events", uploader.urlOptions))
        RumUploader.send(uploader, UrlBuilder.build(config.baseUrl(), map, "trust_front", uploader.urlOptions))
    }
}
