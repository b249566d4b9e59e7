// Stands in for androidx.work.Logger (WorkManager, an AAR): its log tag helper.
package androidx.work

object Logger {
    private const val MAX_TAG_LENGTH = 23
    private const val PREFIX = "WM-"

    @JvmStatic
    fun tagWithPrefix(tag: String): String {
        val full = PREFIX + tag
        return if (full.length > MAX_TAG_LENGTH) full.substring(0, MAX_TAG_LENGTH) else full
    }
}
