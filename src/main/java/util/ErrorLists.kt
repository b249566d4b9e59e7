package util

import reply.ReplyError

// Pigeon's wrapError: [code, message, details] for a ReplyError, else the class name, the text and the cause with its stack.
object ErrorLists {
    @JvmStatic
    fun wrapError(exception: Throwable): ArrayList<Any?> {
        if (exception is ReplyError) {
            return arrayListOf(exception.code, exception.message, exception.details)
        }
        return arrayListOf(
            exception.javaClass.simpleName,
            exception.toString(),
            "Cause: " + exception.cause + ", Stacktrace: " + android.util.Log.getStackTraceString(exception)
        )
    }
}
