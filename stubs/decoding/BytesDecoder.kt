// Stands in for a library's bytes-to-text decoder interface.
package decoding

interface BytesDecoder {
    fun decode(bytes: ByteArray): String
}
