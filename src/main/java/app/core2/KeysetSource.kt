package app.core2

import java.io.CharConversionException
import java.io.FileNotFoundException

/** The keyset role of CompositeHandler (readKeyset), read by TaggedDelegate.readKeysetHandle. */
interface KeysetSource {
    @Throws(CharConversionException::class, FileNotFoundException::class)
    fun readKeyset(): ByteArray
}
