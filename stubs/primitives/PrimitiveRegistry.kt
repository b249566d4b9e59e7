// Stands in for Tink's Registry, its primitives and keyset handle reading (obfuscated names); hands on to Tink.
package primitives

import com.google.crypto.tink.KeysetHandle
import com.google.crypto.tink.daead.AesSivKeyManager
import com.google.crypto.tink.daead.DeterministicAeadWrapper
import com.google.crypto.tink.integration.android.AndroidKeysetManager
import daead.DaeadWrapper
import keymanager.SivKeyManager

object PrimitiveRegistry {
    @JvmStatic
    fun registerKeyManager(manager: SivKeyManager, newKeyAllowed: Boolean) = AesSivKeyManager.register(newKeyAllowed)

    @JvmStatic
    fun registerWrapper(wrapper: DaeadWrapper) = DeterministicAeadWrapper.register()
}

/** Reads the keyset a keyset manager holds. */
class KeysetReader(private val manager: AndroidKeysetManager) {
    fun read(): Keyset = Keyset(manager.keysetHandle)
}

class Keyset(val handle: KeysetHandle) {
    @Suppress("DEPRECATION")
    fun primitive(primitiveClass: Class<*>): Any = handle.getPrimitive(primitiveClass)
}
