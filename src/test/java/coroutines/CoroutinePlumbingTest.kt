/*
 * Checks two coroutine helpers. A CoroutineInvoker, run in a scope, calls its lambda with the
 * stored argument and returns the lambda's result. A SuspendContinuation resumed with a value runs
 * its body, which reads that value from result, and then sets label to Int.MIN_VALUE.
 */
package coroutines

import app.coroutine.SuspendContinuation
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class CoroutinePlumbingTest {
    @Test
    fun coroutinePlumbing() {
        val seen = ArrayList<Any?>()
        val invoker = CoroutineInvoker({ arg -> seen += arg; "done" }, "arg")
        assertEquals("done", runBlocking { invoker(this) })
        assertEquals(listOf<Any?>("arg"), seen)

        lateinit var body: SuspendContinuation
        // The body reads body.result, so it needs a lateinit reference to its own continuation;
        // this works only because the body runs after the assignment.
        body = SuspendContinuation({ "resumed:" + body.result }, null)
        assertEquals("resumed:7", body.invokeSuspend(7))
        assertEquals(Int.MIN_VALUE, body.label)
    }
}
