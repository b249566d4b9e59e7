// Stands in for Guava's byte constants (Bytes/UnsignedBytes) as OkHttp's bundled code reads them.
package common

object ByteConstants {
    @JvmField
    val BYTES = java.lang.Byte.BYTES
}
