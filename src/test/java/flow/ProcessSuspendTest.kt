/*
 * Checks that a ProcessSuspend body reads its Ref.ObjectRef arguments when invoked, not when
 * constructed. It passes them with its fixed arguments to the HmsAvailability owner in the owner's
 * parameter order. The owner stub returns its arguments as a list, so order and identity can be
 * compared directly.
 */
package flow

import config.*
import input.*
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import wrapper.Wrapper

class ProcessSuspendTest {

    @Test
    fun availabilityCallReadsRefsWhenInvoked() = runBlocking {
        val owner = object : HmsAvailability {
            override suspend fun execute(firstStep: Wrapper, secondStep: Input, state: ResultState, first: Any?, second: Config, third: Handler) =
                listOf(firstStep, secondStep, state, first, second, third)
        }
        val v = listOf(object : Wrapper {}, object : Input {}, object : ResultState {}, object : Config {}, object : Handler {})
        val refs = List(3) { Ref.ObjectRef<Any?>() }
        val body = ProcessSuspend(owner, refs[0], refs[1], v[2] as ResultState, "c", refs[2], v[4] as Handler)
        // The refs are filled only after construction, and the call below must still see these
        // values.
        refs[0].element = v[0]; refs[1].element = v[1]; refs[2].element = v[3]
        assertEquals(listOf(v[0], v[1], v[2], "c", v[3], v[4]), body(this))
        // Clearing the ref bound to the owner's non-null Config parameter makes the next call fail
        // with NullPointerException.
        refs[2].element = null
        assertEquals(NullPointerException::class.java, runCatching { body(this) }.exceptionOrNull()?.javaClass)
    }
}
