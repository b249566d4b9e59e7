// Stands in for an unknown SDK's lazy initializers of LocationHandler kind 4 (nothing reads their values).
package holder

class HolderInitializer(val holder: Any?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = null
}

class DefaultHolderInitializer : () -> Any? {
    override fun invoke(): Any? = null

    companion object {
        @JvmField
        val INSTANCE = DefaultHolderInitializer()
    }
}
