// Stands in for kotlin.coroutines' CoroutineContext.plus under the obfuscated name T7.b_2.g.
package T7

import kotlin.coroutines.CoroutineContext

object b_2 {
    @JvmStatic
    fun g(a: CoroutineContext, b: CoroutineContext): CoroutineContext = a + b
}
