// Stands in for an unknown SDK's lazy initializers of LocationHandler kind 4: kind 1 is its component (Sb.i), read by TaggedWrapper kind 23, over the map LocationHandler was handed; nothing reads the others.
package holder

import geo.plugin.LocationHandler

class HolderInitializer(val holder: Any?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        1 -> Sb.i(Sb.l_2(), lazy { (holder as LocationHandler).second as Map<*, *> })
        else -> null
    }
}

class DefaultHolderInitializer : () -> Any? {
    override fun invoke(): Any? = null

    companion object {
        @JvmField
        val INSTANCE = DefaultHolderInitializer()
    }
}
