// Stands in for a BouncyCastle block-cipher engine (here AES, through javax.crypto).
package crypto

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class AesEngine {
    fun encrypt(key: ByteArray, block: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/ECB/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"))
        return cipher.doFinal(block)
    }
}
