package reply

// The Pigeon error a reply carries back to Dart: code, message and details.
class ReplyError(@JvmField val code: String, message: String?, @JvmField val details: Any?) : RuntimeException(message)
