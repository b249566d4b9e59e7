package config

/**
 * What a request's config action is applied to.
 */
class ConfigBuilder
