// Stands in for androidx.biometric's CryptoObjectUtils helpers (an AAR); they hand on to the framework's BiometricPrompt.CryptoObject and KeyGenParameterSpec.
package cryptoutils

import android.hardware.biometrics.BiometricPrompt
import android.security.identity.IdentityCredential
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.Signature
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.Mac

object CryptoObjectFactory {
    fun fromCipher(cipher: Cipher) = BiometricPrompt.CryptoObject(cipher)

    fun fromSignature(signature: Signature) = BiometricPrompt.CryptoObject(signature)

    fun fromMac(mac: Mac) = BiometricPrompt.CryptoObject(mac)
}

object IdentityCryptoFactory {
    @Suppress("DEPRECATION")
    fun fromIdentityCredential(credential: IdentityCredential) = BiometricPrompt.CryptoObject(credential)
}

object KeyStoreHelper {
    fun createKeyGenParameterSpecBuilder(alias: String, purposes: Int) = KeyGenParameterSpec.Builder(alias, purposes)

    fun setBlockModeCbc(builder: KeyGenParameterSpec.Builder) {
        builder.setBlockModes(KeyProperties.BLOCK_MODE_CBC)
    }

    fun setEncryptionPaddingPkcs7(builder: KeyGenParameterSpec.Builder) {
        builder.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
    }

    fun initKeyGenerator(generator: KeyGenerator, spec: KeyGenParameterSpec) = generator.init(spec)

    fun buildSpec(builder: KeyGenParameterSpec.Builder): KeyGenParameterSpec = builder.build()
}
