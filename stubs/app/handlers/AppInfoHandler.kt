// TEMP (not committed): the hub's MethodCall role until its commit lands.
package app.handlers
class AppInfoHandler(@JvmField val kind: Int, @JvmField val store: Any?, @JvmField var state: Any?) {
    fun lookup(key: String): Any? = (state as Map<*, *>?)?.get(key)
}
