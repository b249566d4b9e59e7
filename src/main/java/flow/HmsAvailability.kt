package flow

import config.Config
import config.ResultState
import input.Handler
import input.Input
import wrapper.Wrapper

// The owner of a ProcessSuspend body: the step it runs with the refs' current values. Handed in by
// the flow that creates the body.
interface HmsAvailability {
    suspend fun execute(
        firstStep: Wrapper,
        secondStep: Input,
        state: ResultState,
        first: Any?,
        second: Config,
        third: Handler
    ): Any?
}
