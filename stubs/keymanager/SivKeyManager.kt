// Stands in for Tink's AesSivKeyManager, its PrimitiveFactory entries and AeadConfig.register (obfuscated names); hands on to Tink.
package keymanager

import com.google.crypto.tink.aead.AeadConfig

/** The AES-SIV key manager for [keyClass] keys, making the primitives of [entries], at key [version]. */
class SivKeyManager(val keyClass: Class<*>, val entries: Array<PrimitiveEntry>, val version: Int)

/** Which primitive class a key manager makes. */
class PrimitiveEntry(val kind: Int, val primitiveClass: Class<*>)

object Bootstrap {
    @JvmStatic
    fun run() = AeadConfig.register()
}
