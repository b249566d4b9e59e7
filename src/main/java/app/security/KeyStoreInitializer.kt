/*
 * Supplies values on demand through one Provider whose invoke picks a result by kind. Kind 0
 * checks the default AES key spec against fixed requirements, makes sure a key under its alias
 * exists in the Android keystore, then returns that alias. The other kinds build a serializer,
 * counter, config, defaults object, random number or pool.
 */
package app.security

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

import configs.DefaultConfig

import counters.Counter

import java.security.KeyStore

import javax.crypto.KeyGenerator

import keyspecs.KeySpecs

import lambdas.Provider

import redirect.SimplifiedStatus

import pools.ObjectPool

import randoms.RandomHolder

import serializers.EnumValuesSerializer

import webkit.WebkitDefaults

class KeyStoreInitializer(val kind: Int) : Provider {

    override fun invoke(): Any? {
        return when (kind) {
            // Each require throws IllegalArgumentException with the shown message, so an
            // unsuitable spec is rejected before the keystore is opened.
            0 -> {
                val spec: KeyGenParameterSpec = KeySpecs.defaultAesSpec
                require(spec.keySize == 256) {
                    "invalid key size, want 256 bits got ${spec.keySize} bits"
                }
                require(spec.blockModes.contentEquals(arrayOf("GCM"))) {
                    "invalid block mode, want GCM got ${spec.blockModes.contentToString()}"
                }
                require(spec.purposes == KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT) {
                    "invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got ${spec.purposes}"
                }
                require(spec.encryptionPaddings.contentEquals(arrayOf("NoPadding"))) {
                    "invalid padding mode, want NoPadding got ${spec.encryptionPaddings.contentToString()}"
                }
                // User authentication may be off; if it is on, the validity window must be at
                // least one second.
                require(
                    (!spec.isUserAuthenticationRequired) || (spec.userAuthenticationValidityDurationSeconds >= 1),
                    { "per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)" }
                )

                val keystoreAlias = spec.keystoreAlias
                // load(null) must run before the AndroidKeyStore can be queried.
                val ks = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
                // A key is generated only when the alias is absent, so repeated calls keep the
                // existing key and return the same alias.
                if (!ks.containsAlias(keystoreAlias)) {
                    val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
                    generator.init(spec)
                    generator.generateKey()
                }

                spec.keystoreAlias
            }

            1 -> EnumValuesSerializer(
                "com.yandex.pay.data.network.pay.models.redirect.SimplifiedPaymentStatus",
                SimplifiedStatus.values()
            )

            2 -> Counter(1)
            3 -> DefaultConfig()
            4 -> WebkitDefaults()
            // nextInt(2147418112) yields 0 to 2147418111, and adding 65536 brings the top to
            // exactly 2147483647, so the sum never overflows.
            5 -> {
                // Random int in [65536, Int.MAX_VALUE]
                RandomHolder.shared.javaRandom().nextInt(2147418112) + 65536
            }

            else -> ObjectPool(12)
        }
    }
}
