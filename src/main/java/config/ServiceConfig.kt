package config

/**
 * The service a request belongs to.
 */
sealed interface ServiceConfig

object DefaultServiceConfig : ServiceConfig

object ExchangeServiceConfig : ServiceConfig
