package security

/**
 * An analytics event: its name ([method]) and its own parameters.
 */
abstract class ClientSettings {
    abstract val method: String
    abstract val params: Map<String, String>
}
