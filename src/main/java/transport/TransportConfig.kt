package transport

/**
 * Transport settings of a request.
 */
class TransportConfig
