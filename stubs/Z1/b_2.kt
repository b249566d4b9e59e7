// Stands in for Fresco's DefaultImageFormats (an AAR) under its obfuscated name: a = JPEG.
package Z1

object b_2 {
    @JvmField
    val a: Any = "JPEG"
}
