// Stands in for androidx.security's EncryptedSharedPreferences (served only as an AAR): names encrypted deterministically, values with AEAD.
package securestore

import android.content.SharedPreferences
import android.util.Base64
import com.google.crypto.tink.Aead
import com.google.crypto.tink.DeterministicAead
import com.google.crypto.tink.KeyTemplate
import com.google.crypto.tink.KeyTemplates

class EncryptedPrefs(
    private val preferences: SharedPreferences,
    private val valueCipher: Aead,
    private val keyCipher: DeterministicAead,
) {
    private fun encryptKey(key: String): String =
        Base64.encodeToString(keyCipher.encryptDeterministically(key.toByteArray(), ByteArray(0)), Base64.NO_WRAP)

    /** The value is bound to its encrypted name, so it cannot be moved to another entry. */
    fun putString(key: String, value: String) {
        val name = encryptKey(key)
        val sealed = valueCipher.encrypt(value.toByteArray(), name.toByteArray())
        preferences.edit().putString(name, Base64.encodeToString(sealed, Base64.NO_WRAP)).apply()
    }

    fun getString(key: String): String? {
        val name = encryptKey(key)
        val sealed = preferences.getString(name, null) ?: return null
        return String(valueCipher.decrypt(Base64.decode(sealed, Base64.NO_WRAP), name.toByteArray()))
    }
}

/** How preference names are encrypted. */
enum class KeyScheme(private val templateName: String) {
    AES256_SIV("AES256_SIV");

    val template: KeyTemplate get() = KeyTemplates.get(templateName)
}

/** How preference values are encrypted. */
enum class ValueScheme(private val templateName: String) {
    AES256_GCM("AES256_GCM");

    val template: KeyTemplate get() = KeyTemplates.get(templateName)
}
