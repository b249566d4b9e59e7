// Stands in for a Pigeon plugin's results (a Flutter plugin, not served): a value or void result, and the plugin's registry.
package results

object PluginState {
    @JvmField
    var registry: Any? = null
}

interface ValueResult {
    fun success(value: Any?)
    fun fail(error: Exception?)
}

interface VoidResult {
    fun complete()
    fun fail(error: Exception?)
}
