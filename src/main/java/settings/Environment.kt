package settings

/** The payment back end a session talks to. Read back by name, so the names are the contract. */
enum class Environment {
    DEV,
    SANDBOX,
    PROD,
}
