// Stands in for Play services' Task API (an AAR): a task's view and state, its listeners and continuation.
package tasks

interface PendingTask<T> {
    fun isSuccessful(): Boolean
    fun getResult(): T?
    fun getException(): Exception?
}

fun interface CompletionListener<T> {
    fun onComplete(task: PendingTask<T>)
}

fun interface SuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface FailureListener {
    fun onFailure(e: Exception)
}

fun interface TaskContinuation<T, R> {
    fun then(task: PendingTask<T>): R
}

class ExecutionFailure(cause: Throwable) : RuntimeException(cause)

// The task's state: complete with a result or an exception, or cancelled; read under lock.
class TaskState : PendingTask<Any?> {
    @JvmField val lock = Any()
    @JvmField var complete = false
    @JvmField var canceled = false
    @JvmField var exception: Exception? = null
    @JvmField var result: Any? = null

    override fun isSuccessful(): Boolean = synchronized(lock) { complete && !canceled && exception == null }
    override fun getResult(): Any? = synchronized(lock) { result }
    override fun getException(): Exception? = synchronized(lock) { exception }
}
