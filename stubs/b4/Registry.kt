// Stands in for Tink's Registry, PrimitiveWrapper, PrimitiveSet entry/prefix, CryptoFormat and Util under their obfuscated names (b4.*); key primitives come from the served Tink registry.
package b4

import com.google.crypto.tink.Aead
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.proto.KeyStatusType
import com.google.crypto.tink.proto.Keyset
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.CleartextKeysetHandle
import java.nio.charset.Charset
import java.security.GeneralSecurityException

/** The registry: e = wrappers by the primitive they produce; c = a key's primitive. */
object l_2 {
    init {
        AeadConfig.register()
    }

    @JvmField
    val e: Map<Class<*>, j> = mapOf(Aead::class.java to AeadSetWrapper)

    @JvmStatic
    fun c(typeUrl: String, value: ByteString, primitive: Class<*>): Any =
        com.google.crypto.tink.Registry.getPrimitive(typeUrl, value, primitive)
}

/** PrimitiveWrapper: a() is the key primitive class it takes, b(set) wraps a primitive set. */
interface j {
    fun a(): Class<*>
    fun b(set: y5.b_2): Any
}

/** Wraps a set of Tink Aeads into one Aead: the primary encrypts, any key whose prefix matches decrypts. */
object AeadSetWrapper : j {
    override fun a(): Class<*> = Aead::class.java

    override fun b(set: y5.b_2): Any = object : Aead {
        override fun encrypt(plaintext: ByteArray, associatedData: ByteArray): ByteArray {
            val primary = set.c as h_2
            return primary.a() + (primary.o as Aead).encrypt(plaintext, associatedData)
        }

        override fun decrypt(ciphertext: ByteArray, associatedData: ByteArray): ByteArray {
            if (ciphertext.size > 5) {
                val body = ciphertext.copyOfRange(5, ciphertext.size)
                for (entry in set.L(ciphertext.copyOfRange(0, 5))) {
                    try {
                        return (entry.o as Aead).decrypt(body, associatedData)
                    } catch (e: GeneralSecurityException) {
                    }
                }
            }
            for (entry in set.L(b_2.a)) {
                try {
                    return (entry.o as Aead).decrypt(ciphertext, associatedData)
                } catch (e: GeneralSecurityException) {
                }
            }
            throw GeneralSecurityException("decryption failed")
        }
    }
}

/** PrimitiveSet entry: the primitive, its output prefix (a()) and status c. */
class h_2(@JvmField val o: Any, private val prefix: ByteArray, @JvmField val c: KeyStatusType, d: OutputPrefixType) {
    fun a(): ByteArray = prefix.copyOf()
}

/** An output prefix as a map key. */
class i(private val bytes: ByteArray) {
    override fun equals(other: Any?) = other is i && bytes.contentEquals(other.bytes)
    override fun hashCode() = bytes.contentHashCode()
}

/** CryptoFormat: a = the raw (empty) prefix. */
object b_2 {
    @JvmField
    val a = ByteArray(0)
}

/** Util: a = UTF-8; a(keyset) = the keyset's info without key material. */
object m_2 {
    @JvmField
    val a: Charset = Charsets.UTF_8

    @JvmStatic
    fun a(keyset: Keyset): Any = CleartextKeysetHandle.fromKeyset(keyset).keysetInfo
}
