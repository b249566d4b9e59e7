package redirect.config

/**
 * How a host app is reached: the pay app itself, the account manager, or unknown.
 */
enum class RedirectionStrategy {
    NATIVE,
    ACCOUNT_MANAGER,
    UNKNOWN,
}
