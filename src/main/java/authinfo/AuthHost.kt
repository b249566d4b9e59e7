package authinfo

/** A verified account-manager app: its package, internal version and index in the config. */
class AuthHost(val packageName: String, val version: Int, val index: Int)
