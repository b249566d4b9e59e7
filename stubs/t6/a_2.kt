// Stands in for Huawei Location lite's HTTP response listener (not served).
package t6

fun interface a_2 {
    fun a(response: okhttp3.Response)
}
