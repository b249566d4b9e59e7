package configs

/** A default, empty configuration. */
class DefaultConfig
