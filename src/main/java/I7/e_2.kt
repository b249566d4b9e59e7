package I7

/** Reads HMS account channel arguments: p = a list of strings, o = a string; a bad argument is refused. */
object e_2 {
    @JvmStatic
    fun p(value: Any?, name: String): List<String> {
        if (value !is List<*> || value.any { it !is String }) {
            throw IllegalArgumentException("$name must be a list of strings")
        }
        @Suppress("UNCHECKED_CAST")
        return value as List<String>
    }

    @JvmStatic
    fun o(name: String, value: Any?, allowEmpty: Boolean): String {
        if (value !is String) {
            throw IllegalArgumentException("$name must be a string")
        }
        if (!allowEmpty && value.isEmpty()) {
            throw IllegalArgumentException("$name must not be empty")
        }
        return value
    }
}
