// Stands in for Huawei UCS's exception-message helper (not on Maven Central).
package messages

object MessageUtil {
    /** Appends the throwable's message to the builder and returns the whole text. */
    @JvmStatic
    fun appendMessage(e: Throwable, builder: StringBuilder): String = builder.append(e.message).toString()
}
