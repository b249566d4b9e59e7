/*
 * Wraps a Kotlin Random and exposes it as java.util.Random for APIs that take the Java type.
 */
package randoms

import kotlin.random.Random
import kotlin.random.asJavaRandom

/** The shared random source. */
class RandomHolder(private val random: Random) {
    fun javaRandom(): java.util.Random = random.asJavaRandom()

    companion object {
        @JvmField
        val shared = RandomHolder(Random.Default)
    }
}
