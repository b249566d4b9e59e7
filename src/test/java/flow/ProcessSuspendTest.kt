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
    fun availabilityCallReadsRefsWhenInvoked() {
        val owner = object : HmsAvailability {
            override suspend fun execute(firstStep: Wrapper, secondStep: Input, state: ResultState, first: Any?, second: Config, third: Handler) =
                listOf(firstStep, secondStep, state, first, second, third)
        }
        val wrapper = object : Wrapper {}
        val input = object : Input {}
        val state = object : ResultState {}
        val config = object : Config {}
        val handler = object : Handler {}
        val ref1 = Ref.ObjectRef<Any?>()
        val ref2 = Ref.ObjectRef<Any?>()
        val stepRef = Ref.ObjectRef<Any?>()
        val body = ProcessSuspend(owner, ref1, ref2, state, "cfg", stepRef, handler)
        ref1.element = wrapper
        ref2.element = input
        stepRef.element = config
        assertEquals(listOf(wrapper, input, state, "cfg", config, handler), runBlocking { body(this) })
        stepRef.element = null
        try {
            runBlocking { body(this) }
            throw AssertionError("a null ref must fail its cast")
        } catch (expected: NullPointerException) {
        }
    }
}
