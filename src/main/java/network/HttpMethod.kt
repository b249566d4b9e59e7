package network

/**
 * HTTP methods of the pay API; BaseApiClient sends a body only for POST and PUT.
 */
enum class HttpMethod(val value: String) {
    GET("GET"),
    POST("POST"),
    PUT("PUT"),
    DELETE("DELETE"),
}
