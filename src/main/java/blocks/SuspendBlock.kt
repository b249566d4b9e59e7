package blocks

/** A step run in a coroutine with one argument. */
fun interface SuspendBlock {
    suspend fun execute(argument: Any?): Any?
}
