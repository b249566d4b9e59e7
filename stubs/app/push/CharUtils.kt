// Stand-in for the Kotlin stdlib's internal radix check (checkRadix).
package app.push

// Kotlin's radix check: 2..36.
internal object CharUtils {
    @JvmStatic
    fun checkRadix(radix: Int): Int {
        if (radix !in Character.MIN_RADIX..Character.MAX_RADIX) {
            throw IllegalArgumentException("radix $radix was not in valid range ${Character.MIN_RADIX}..${Character.MAX_RADIX}")
        }
        return radix
    }
}
