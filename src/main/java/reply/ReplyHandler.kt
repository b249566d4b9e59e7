package reply

// The Pigeon reply result: a wrapped success list, or an error.
interface ReplyHandler {
    fun onSuccess(list: ArrayList<Any?>)
    fun onResult(error: ReplyError)
}
