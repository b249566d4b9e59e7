// Stands in for Tink's DeterministicAeadConfig and DeterministicAeadWrapper (obfuscated names); hands on to Tink.
package daead

import com.google.crypto.tink.daead.DeterministicAeadConfig

object DaeadSetup {
    /** Registering happens when this holder is first loaded, as the config class's static block does. */
    @JvmField
    val registered: Boolean = run { DeterministicAeadConfig.register(); true }
}

/** The deterministic AEAD primitive wrapper; PrimitiveRegistry.registerWrapper registers Tink's. */
class DaeadWrapper
