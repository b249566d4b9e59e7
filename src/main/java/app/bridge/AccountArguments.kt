package app.bridge

/** Reads HMS account channel arguments: a list of strings or a string; a bad argument is refused. */
object AccountArguments {
    fun stringList(value: Any?, name: String): List<String> {
        if (value !is List<*> || value.any { it !is String }) {
            throw IllegalArgumentException("$name must be a list of strings")
        }
        @Suppress("UNCHECKED_CAST")
        return value as List<String>
    }

    fun string(name: String, value: Any?, allowEmpty: Boolean): String {
        if (value !is String) {
            throw IllegalArgumentException("$name must be a string")
        }
        if (!allowEmpty && value.isEmpty()) {
            throw IllegalArgumentException("$name must not be empty")
        }
        return value
    }
}
