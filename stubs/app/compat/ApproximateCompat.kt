// Stand-in for the HMS location SDK's check that HMS Core supports approximate location: no HMS Core here.
package app.compat

object ApproximateCompat {
    @JvmStatic
    fun isSupported(): Boolean = false
}
