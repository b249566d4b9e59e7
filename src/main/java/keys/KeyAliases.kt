package keys

import app.security.KeyStoreInitializer

/** The alias of the master key that wraps the encrypted preferences' keysets, created on first use. */
object KeyAliases {
    val masterKeyAlias: Lazy<Any?> = lazy(KeyStoreInitializer(0))
}
