// Stands in for androidx.biometric's BiometricPrompt.CryptoObject (an AAR): one of a cipher, signature, MAC or identity credential.
package biometrics

import android.security.identity.IdentityCredential
import java.security.Signature
import javax.crypto.Cipher
import javax.crypto.Mac

class CryptoObjectHolder private constructor(
    val cipher: Cipher?,
    val signature: Signature?,
    val mac: Mac?,
    val identityCredential: IdentityCredential?,
) {
    constructor(cipher: Cipher) : this(cipher, null, null, null)
    constructor(signature: Signature) : this(null, signature, null, null)
    constructor(mac: Mac) : this(null, null, mac, null)
    constructor(identityCredential: IdentityCredential) : this(null, null, null, identityCredential)
}
