// Stands in for Coil's Size (f_2) and Dimension.Pixels (a_2) (an AAR) under their obfuscated names; c is the original size.
package s1

data class a_2(@JvmField val b: Int) {
    override fun toString() = b.toString()
}

object Undefined {
    override fun toString() = "Undefined"
}

data class f_2(@JvmField val a: Any, @JvmField val b: Any) {
    companion object {
        @JvmField
        val c = f_2(Undefined, Undefined)
    }
}
