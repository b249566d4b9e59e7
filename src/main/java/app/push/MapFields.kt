package app.push

// Reads typed fields out of a map sent from Dart; a value of the wrong type is refused.
object MapFields {
    @JvmStatic
    fun toStringField(name: String, value: Any?, required: Boolean): String? {
        if (value == null) {
            if (required) throw IllegalArgumentException("$name is required")
            return null
        }
        return value as? String ?: throw IllegalArgumentException("$name must be a String")
    }

    @JvmStatic
    fun toIntegerField(value: Any?, name: String): Int? {
        if (value == null) return null
        return value as? Int ?: throw IllegalArgumentException("$name must be an Integer")
    }

    @JvmStatic
    fun toListField(value: Any?, name: String): List<*> {
        if (value == null) return emptyList<Any?>()
        return value as? List<*> ?: throw IllegalArgumentException("$name must be a List")
    }
}
