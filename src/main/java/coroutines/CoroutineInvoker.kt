package coroutines

import blocks.SuspendBlock
import kotlinx.coroutines.CoroutineScope

// Coroutine body that runs the target block with the stored argument.
class CoroutineInvoker(
    private val target: SuspendBlock,
    private val argument: Any?
) : suspend (CoroutineScope) -> Any? {

    /**
     * Every run passes the same stored argument; the scope is not forwarded.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return target.execute(argument)
    }
}
