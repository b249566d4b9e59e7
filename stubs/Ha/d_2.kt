// Stands in for kotlin's EmptyCoroutineContext under an obfuscated name.
package Ha

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object d_2 {
    @JvmField
    val c: CoroutineContext = EmptyCoroutineContext
}
