package holders

/**
 * A mutable holder: the contract's payment state in [value], or the parts of the encrypted token
 * storage (scopes, dispatchers, API, preferences and the running save job).
 */
class ValueHolder(var value: Any?) {
    var scopes: Any? = null
    var dispatchers: Any? = null
    var payApi: Any? = null
    var preferences: Any? = null
    var job: Any? = null
}
