package app.payment2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/** Suspends until the session's ready signal holds a value, and gives that value. */
class AwaitReadySignal(private val readySignal: StateFlow<Any?>) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any = readySignal.filterNotNull().first()
}
