/*
 * Provides static helpers for biometric prompt cryptography alongside abstract authentication and
 * error callbacks that subclasses implement. Preferences are opened once in device-protected
 * storage and cached in a shared companion field, which the save helpers write through. A
 * throwaway AES/CBC cipher can be built from a key store key. Any holder of a cipher, signature,
 * MAC or identity credential converts to a platform crypto object, and certificates yield public
 * key pins. None of the companion helpers calls the abstract callbacks.
 */
package auth.biometric

import android.content.Context
import android.content.SharedPreferences
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.security.identity.IdentityCredential
import android.util.Log
import app.core2.ButtonViews
import biometrics.CryptoObjectHolder
import cryptoutils.CryptoObjectFactory
import cryptoutils.IdentityCryptoFactory
import cryptoutils.KeyStoreHelper
import futures.AbstractFuture
import futures.Listener
import futures.Waiter
import okio.ByteString
import okio.ByteString.Companion.toByteString
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.Signature
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.Mac
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey

abstract class BiometricCryptoHelper {

    companion object {
        private const val PREFERENCE_NAME = "ucs.sdk"
        private const val KEY_STORE_PROVIDER = "AndroidKeyStore"
        private const val FAKE_KEY_NAME = "androidxBiometric"
        private const val KEY_ALGORITHM = "AES"
        private const val CIPHER_TRANSFORMATION = "AES/CBC/PKCS7Padding"
        private const val TAG = "CryptoObjectUtils"

        /**
         * Shared cache filled by getPreferences; because it is a public mutable field, assigning
         * it changes which store every save helper writes to.
         */
        @JvmField
        var preferences: SharedPreferences? = null

        @JvmStatic
        @Synchronized
        fun getPreferences(context: Context): SharedPreferences? {
            // Only the first call's context opens the store, and later contexts are ignored while
            // the cache is non-null. Device-protected storage keeps the file readable before the
            // user unlocks the device.
            if (preferences == null) {
                preferences = context.createDeviceProtectedStorageContext()
                    .getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
            }
            return preferences
        }

        @JvmStatic
        fun saveString(context: Context, key: String, value: String?) {
            // apply() updates memory at once and writes to disk asynchronously, and a null value
            // removes the key.
            getPreferences(context)?.edit()?.putString(key, value)?.apply()
        }

        @JvmStatic
        fun saveInt(context: Context, value: Int, key: String) {
            getPreferences(context)?.edit()?.putInt(key, value)?.apply()
        }

        /**
         * Creates a fake crypto object whose cipher is initialised with a freshly generated
         * key from the Android key store; returns null when that fails.
         */
        @JvmStatic
        fun createFakeCryptoObject(): CryptoObjectHolder? {
            return try {
                val keyStore = KeyStore.getInstance(KEY_STORE_PROVIDER)
                keyStore.load(null)
                val keyNameTrigger = FAKE_KEY_NAME
                // The key is generated under a fixed alias, and generateKey's return value is
                // discarded, so the key is read back from the store by that alias and every call
                // uses the same entry.
                KeyStoreHelper.createKeyGenParameterSpecBuilder(keyNameTrigger, 3).apply {
                    KeyStoreHelper.setBlockModeCbc(this)
                    KeyStoreHelper.setEncryptionPaddingPkcs7(this)
                }.run {
                    KeyGenerator
                        .getInstance(KEY_ALGORITHM, KEY_STORE_PROVIDER)
                        .apply { KeyStoreHelper.initKeyGenerator(this, KeyStoreHelper.buildSpec(this@run)) }
                }.generateKey()

                val key = keyStore.getKey(keyNameTrigger, null) as SecretKey?
                CryptoObjectHolder(
                    Cipher.getInstance(CIPHER_TRANSFORMATION)
                        .apply { init(Cipher.ENCRYPT_MODE, key) })
            } catch (e: Exception) {
                // Only the listed key store and cipher setup exceptions are logged and turned into
                // a null result; any other exception propagates to the caller.
                when (e) {
                    is NoSuchPaddingException, is NoSuchAlgorithmException, is CertificateException,
                    is KeyStoreException, is InvalidKeyException, is InvalidAlgorithmParameterException,
                    is UnrecoverableKeyException, is IOException, is NoSuchProviderException -> {
                        Log.w(TAG, "Failed to create fake crypto object.", e)
                        null
                    }
                    else -> throw e
                }
            }
        }

        @JvmStatic
        fun toCryptoObject(cryptoObjectWrapper: CryptoObjectHolder?): BiometricPrompt.CryptoObject? {
            if (cryptoObjectWrapper == null) return null

            (cryptoObjectWrapper.cipher as Cipher?)?.let {
                return CryptoObjectFactory.fromCipher(it)
            }
            (cryptoObjectWrapper.signature as Signature?)?.let {
                return CryptoObjectFactory.fromSignature(it)
            }
            (cryptoObjectWrapper.mac as Mac?)?.let { return CryptoObjectFactory.fromMac(it) }

            // Identity credentials convert only on API level R or later, so on older devices such
            // a holder falls through to null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                (cryptoObjectWrapper.identityCredential as IdentityCredential?)?.let {
                    return IdentityCryptoFactory.fromIdentityCredential(it)
                }
            }
            return null
        }

        /**
         * Computes an SHA256 digest of the certificate's public key, and returns it in pin format [sha256/Base64EncodedSHA256Digest]
         */
        @JvmStatic
        fun computePublicKeyPin(certificate: X509Certificate): String {
            // getEncoded on a public key returns its X.509 SubjectPublicKeyInfo encoding, so the
            // whole structure is hashed, not only the raw key bits.
            val publicKey: ByteString = certificate.publicKey.encoded.toByteString()
            // A SHA-256 digest is 32 bytes, which Base64 renders as 44 padded characters, so with
            // the prefix every pin is 51 characters long.
            return "sha256/${publicKey.sha256().base64()}"
        }
    }

    /**
     * Subclasses define what each Boolean result means, and nothing in this class reads it.
     */
    abstract fun onAuthenticationError(
        future: AbstractFuture,
        errorCode: Waiter,
        error: Waiter
    ): Boolean

    abstract fun onAuthenticationFailed(future: AbstractFuture, source: Any?, target: Any?): Boolean

    abstract fun onAuthenticationSucceeded(
        future: AbstractFuture,
        result: Listener,
        sourceBuilder: Listener
    ): Boolean

    abstract fun onResult(authResult: ButtonViews)

    abstract fun onStateChanged(objectStreamField: Waiter, stateArrowLabelView: Waiter)

    abstract fun onThrowable(throwable: Throwable)

    abstract fun onUncaughtError(
        thread: Waiter,
        msg: Thread
    )
}
