// Stands in for kotlinx-coroutines' scope builders under the obfuscated facade Aa.z_2; each hands on to kotlinx-coroutines.
package Aa

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.CoroutineContext

object z_2 {
    /** CoroutineScope(context) */
    @JvmStatic
    fun a(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    /** scope.cancel() */
    @JvmStatic
    fun c(scope: CoroutineScope) = scope.cancel()

    /** scope.launch(context, block); [defaults] is the compiler's default-argument mask (start left at default). */
    @JvmStatic
    fun m(scope: CoroutineScope, context: CoroutineContext, block: suspend CoroutineScope.() -> Unit, defaults: Int): Job =
        scope.launch(context, block = block)

    /** withTimeoutOrNull(timeMillis, block) */
    @JvmStatic
    suspend fun <T> w(timeMillis: Long, block: suspend CoroutineScope.() -> T): T? = withTimeoutOrNull(timeMillis, block)
}
