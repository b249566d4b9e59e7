package config

/**
 * Where RUM events go: a base url (a setting) and the query parameters every upload carries.
 */
class EndpointConfig(private val baseUrl: String, private val queryParameters: Map<String, Any?> = emptyMap()) {
    fun baseUrl(): String = baseUrl
    fun queryParameters(): Map<String, Any?> = queryParameters
}
