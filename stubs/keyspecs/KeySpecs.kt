// Stands in for androidx.security's MasterKeys.AES256_GCM_SPEC (served only as an AAR).
package keyspecs

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

object KeySpecs {
    /** The master key's spec; the key store key is created under its alias. */
    @JvmField
    var defaultAesSpec: KeyGenParameterSpec =
        KeyGenParameterSpec.Builder("_androidx_security_master_key_", KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .build()
}
