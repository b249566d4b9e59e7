// Stands in for Tink's Aead under its obfuscated name: a = encrypt, b = decrypt, on the served Tink interface.
package c4

import com.google.crypto.tink.Aead

interface b_2 : Aead {
    fun a(plaintext: ByteArray, associatedData: ByteArray): ByteArray = encrypt(plaintext, associatedData)
    fun b(ciphertext: ByteArray, associatedData: ByteArray): ByteArray = decrypt(ciphertext, associatedData)
}
