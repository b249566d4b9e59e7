package config

/**
 * Collects the settings a request's config action applies.
 */
class ConfigBuilder {
    /** Kind of the response this request's errors describe (0 when none was set). */
    var responseKind: Int = 0
}
