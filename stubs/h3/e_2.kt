// Stands in for an obfuscated merged class (h3.e_2): androidx.biometric's BiometricManager (m = canAuthenticate, on the platform manager).
package h3

import android.hardware.biometrics.BiometricManager

class e_2(@JvmField val a: Any?) {
    fun m(authenticators: Int): Int {
        val context = (a as U4.e_2).a
        val manager = context.getSystemService(BiometricManager::class.java) ?: return 12
        return manager.canAuthenticate(authenticators)
    }
}
