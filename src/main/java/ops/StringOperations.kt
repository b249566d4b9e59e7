package ops

object StringOperations {
    /** Replaces every occurrence of target in text with replacement. */
    @JvmStatic
    fun perform(text: String, target: String, replacement: String): String = text.replace(target, replacement)
}
