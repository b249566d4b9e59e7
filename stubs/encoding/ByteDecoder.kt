// Stands in for Huawei UCS's text-to-bytes decoder interface (not on Maven Central).
package encoding

import failures.DecodeException

interface ByteDecoder {
    @Throws(DecodeException::class)
    fun decode(encoded: String): ByteArray
}
