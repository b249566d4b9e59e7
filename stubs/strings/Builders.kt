// Stands in for Huawei UCS's StringBuilder helper (not on Maven Central).
package strings

object Builders {
    @JvmStatic
    fun builder(start: String): StringBuilder = StringBuilder(start)
}
