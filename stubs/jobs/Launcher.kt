// Stands in for kotlinx-coroutines' launch$default (the obfuscated jobs.Launcher); hands on to CoroutineScope.launch.
package jobs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

typealias LaunchedJob = Job
typealias TaskJob = Job

object Launcher {
    /** [mask] is the compiler's default-argument mask; a null [context] is the default one. */
    @JvmStatic
    fun start(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, block = block)
}
