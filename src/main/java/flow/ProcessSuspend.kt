/*
 * Coroutine body for a suspended step whose refs are read only when the coroutine runs, so the
 * step receives any element assigned to them after construction.
 */
package flow

import config.Config
import config.ResultState
import input.Handler
import input.Input
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import wrapper.Wrapper

// Coroutine body that reads the current values of the shared refs and runs the owner's step.
class ProcessSuspend(
    private val owner: HmsAvailability,
    private val ref1: Ref.ObjectRef<*>,
    private val ref2: Ref.ObjectRef<*>,
    private val state: ResultState,
    private val config: Any?,
    private val stepRef: Ref.ObjectRef<*>,
    private val env: Handler
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Each cast throws if its ref holds a different type or null at that moment.
        return owner.execute(
            firstStep = ref1.element as Wrapper,
            secondStep = ref2.element as Input,
            state = state,
            first = config,
            second = stepRef.element as Config,
            third = env
        )
    }
}
