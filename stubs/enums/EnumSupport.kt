// Stands in for R8's unboxed-enum ordinal outline: 1-based values to ordinals.
package enums

object EnumSupport {
    @JvmStatic
    fun ordinalOf(value: Int): Int = value - 1
}
