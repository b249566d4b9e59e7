// Stands in for kotlin.Result.failure as a boxed value, the form a continuation is resumed with.
package outcome

object Outcomes {
    @JvmStatic
    fun failure(throwable: Throwable): Any = Result.failure<Any?>(throwable)
}
