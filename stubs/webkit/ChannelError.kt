// Stands in for the webview_flutter_android plugin's Pigeon error and the requests its replies carry (a Flutter plugin, not served).
package webkit

class ChannelError(val code: String, override val message: String?, val details: Any?) : Throwable(message)

class InstanceCallback(val callback: (Result<Unit>) -> Unit)

class RemovalRequest(val identifier: Long)
