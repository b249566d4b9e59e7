/*
 * Checks that KeyStoreInitializer stores a master key in the Android keystore on its first call
 * and returns the same alias, leaving the key in place, on later calls. It also checks that a spec
 * it rejects throws and stores nothing. The keystore is served by the test's
 * AndroidKeyStoreProvider registered as a JCA provider.
 */
package app.security

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import keyspecs.KeySpecs
import keystore.AndroidKeyStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.KeyStore
import java.security.Security

@RunWith(RobolectricTestRunner::class)
class KeyStoreInitializerTest {
    @Test
    fun masterKeyIsCreatedOnceAndABadSpecIsRefused() {
        // Removing the provider before adding it leaves exactly one registered, even if an earlier
        // test added one.
        Security.removeProvider(AndroidKeyStoreProvider.NAME)
        Security.addProvider(AndroidKeyStoreProvider())
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }

        val alias = KeyStoreInitializer(0)() as String
        val key = keyStore.getKey(alias, null)
        assertNotNull(key)
        assertEquals(alias, KeyStoreInitializer(0)())
        // The second call neither replaced nor regenerated the key: the same key object is still
        // stored under the alias.
        assertSame(key, keyStore.getKey(alias, null))

        val standard = KeySpecs.defaultAesSpec
        // Swaps a CBC spec with no padding into the shared defaultAesSpec. The initializer must
        // reject it with IllegalArgumentException before anything is stored under "cbc".
        KeySpecs.defaultAesSpec = KeyGenParameterSpec.Builder("cbc", KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .build()
        try {
            assertThrows(IllegalArgumentException::class.java) { KeyStoreInitializer(0)() }
            assertFalse(keyStore.containsAlias("cbc"))
        } finally {
            // defaultAesSpec is global, so it is restored in finally even when an assertion fails.
            KeySpecs.defaultAesSpec = standard
        }
    }
}
