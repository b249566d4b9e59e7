// Stands in for Huawei UCS's codec exception (not on Maven Central).
package failures

class DecodeException(message: String?) : Exception(message)
