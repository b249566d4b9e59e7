// Stands in for Tink's keyset protos under their obfuscated names (i4.*): thin views over the served Tink protos.
package i4

import com.google.crypto.tink.proto.EncryptedKeyset
import com.google.crypto.tink.proto.KeyData
import com.google.crypto.tink.proto.KeyStatusType
import com.google.crypto.tink.proto.Keyset
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite

typealias O_2 = KeyStatusType
typealias h0_2 = OutputPrefixType
typealias M_2 = KeyData.KeyMaterialType

/** EncryptedKeyset; o() is its ciphertext. */
class F_2(val proto: EncryptedKeyset) {
    fun o(): Bytes = Bytes(proto.encryptedKeyset)

    class Bytes(private val bytes: ByteString) {
        fun size(): Int = bytes.size()
        fun j(): ByteArray = bytes.toByteArray()
    }

    companion object {
        fun q(data: ByteArray, registry: ExtensionRegistryLite) = F_2(EncryptedKeyset.parseFrom(data, registry))
    }
}

/** Keyset: p() key count, q() keys, r() primary key id. */
class W_2(val proto: Keyset) {
    fun p(): Int = proto.keyCount
    fun q(): List<V> = proto.keyList.map(::V)
    fun r(): Int = proto.primaryKeyId

    companion object {
        fun t(data: ByteArray, registry: ExtensionRegistryLite) = W_2(Keyset.parseFrom(data, registry))
    }
}

/** Keyset.Key: q() key data, r() id, s() output prefix, t() status, u() has key data. */
class V(val proto: Keyset.Key) {
    fun q(): Data = Data(proto.keyData)
    fun r(): Int = proto.keyId
    fun s(): OutputPrefixType = proto.outputPrefixType
    fun t(): KeyStatusType = proto.status
    fun u(): Boolean = proto.hasKeyData()

    /** KeyData: q() material type, r() type url, s() value. */
    class Data(val proto: KeyData) {
        fun q(): KeyData.KeyMaterialType = proto.keyMaterialType
        fun r(): String = proto.typeUrl
        fun s(): ByteString = proto.value
    }
}
