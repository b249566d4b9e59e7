package flow

import config.Config
import config.ResultState
import input.Handler
import input.Input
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
        val w = object : Wrapper {}; val i = object : Input {}; val s = object : ResultState {}
        val c = object : Config {}; val h = object : Handler {}
        val refs = List(3) { Ref.ObjectRef<Any?>() }
        val body = ProcessSuspend(owner, refs[0], refs[1], s, "cfg", refs[2], h)
        refs[0].element = w; refs[1].element = i; refs[2].element = c
        assertEquals(listOf(w, i, s, "cfg", c, h), body(this))
        refs[2].element = null
        assertEquals(true, runCatching { body(this) }.exceptionOrNull() is NullPointerException)
    }
}
