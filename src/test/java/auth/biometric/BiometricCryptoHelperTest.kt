/*
 * Exercises BiometricCryptoHelper's static helpers. It saves a string and an int to
 * device-protected shared preferences, and it creates a cipher holder backed by a keystore key,
 * which returns null when no keystore provider is registered. It also wraps holders into
 * CryptoObjects and computes a "sha256/" pin for a certificate. The helper caches its preferences
 * statically, so the test resets that cache first.
 */
package auth.biometric

import biometrics.CryptoObjectHolder
import java.security.KeyStore
import java.security.Security
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import keystore.AndroidKeyStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BiometricCryptoHelperTest {
    @Test
    fun biometricCryptoHelper() {
        val context = RuntimeEnvironment.getApplication()
        // Clearing the static cache makes the helper open preferences for this test's context
        // instead of reusing an earlier one.
        BiometricCryptoHelper.preferences = null
        BiometricCryptoHelper.saveString(context, "token", "abc")
        // saveInt takes the value before the key, the reverse of saveString.
        BiometricCryptoHelper.saveInt(context, 7, "count")
        // Reads the same file the helper writes: "ucs.sdk" in device-protected storage, in private
        // mode 0.
        val prefs = context.createDeviceProtectedStorageContext().getSharedPreferences("ucs.sdk", 0)
        assertEquals("abc", prefs.getString("token", null))
        assertEquals(7, prefs.getInt("count", 0))

        Security.removeProvider(AndroidKeyStoreProvider.NAME)
        // With the keystore provider removed, creation returns null instead of throwing.
        assertNull(BiometricCryptoHelper.createFakeCryptoObject())
        Security.addProvider(AndroidKeyStoreProvider())
        val holder = BiometricCryptoHelper.createFakeCryptoObject()!!
        // The holder's cipher encrypts with the key stored as "androidxBiometric". Decrypting with
        // AES/CBC/PKCS5Padding, using the IV taken from that cipher, must give back the plaintext.
        val key = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.getKey("androidxBiometric", null)
        val sealed = holder.cipher!!.doFinal("secret".toByteArray())
        val opener = Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(Cipher.DECRYPT_MODE, key, IvParameterSpec(holder.cipher!!.iv)) }
        assertEquals("secret", String(opener.doFinal(sealed)))

        // toCryptoObject passes the same cipher, signature or mac instance through, and null in
        // gives null out.
        assertSame(holder.cipher, BiometricCryptoHelper.toCryptoObject(holder)!!.cipher)
        val signature = Signature.getInstance("SHA256withECDSA")
        assertSame(signature, BiometricCryptoHelper.toCryptoObject(CryptoObjectHolder(signature))!!.signature)
        val mac = Mac.getInstance("HmacSHA256")
        assertSame(mac, BiometricCryptoHelper.toCryptoObject(CryptoObjectHolder(mac))!!.mac)
        assertNull(BiometricCryptoHelper.toCryptoObject(null))

        val certificate = CertificateFactory.getInstance("X.509")
            .generateCertificate(Base64.getDecoder().decode(CERT).inputStream()) as X509Certificate
        // Expects "sha256/" followed by a Base64 digest, fixed for this certificate.
        assertEquals("sha256/z7IepB9eEx/ISFhI5WtZ/eYzcgR97q1EpNVD5xV6aUE=", BiometricCryptoHelper.computePublicKeyPin(certificate))
    }

    private companion object {
        /**
         * A Base64 DER X.509 certificate, decoded by CertificateFactory above.
         */
        const val CERT = "MIIBbDCCAROgAwIBAgIUYq08tiFYkQieOglJoG+4DPu3MS0wCgYIKoZIzj0EAwIwDDEKMAgGA1UEAwwBYTAeFw0yNjEyMTYxMDEyNDZaFw0zNjEyMTMxMDEyNDZaMAwxCjAIBgNVBAMMAWEwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAAQxMElqdnLjpXletWxOkzS/VGxlLaVAAeFdwT9Xbp3hFCYntdeaJHGwzbAbL7uycic6wIb1NhXjKA7e85U57R1no1MwUTAdBgNVHQ4EFgQUZ6FgvOySxbpfRBEBH/FEXJGwHqIwHwYDVR0jBBgwFoAUZ6FgvOySxbpfRBEBH/FEXJGwHqIwDwYDVR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNHADBEAiBNFetYfu1lV2Yr2VI2sUi2cXMkC0mpwOYKhh3AtsdqfwIgYSVwFfMr+cUivJxZjPMVfW1IlmHoTopOhmkbXWZKUW0="
    }
}
