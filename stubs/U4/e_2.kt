// Stands in for androidx.biometric's BiometricManager.DefaultInjector (an AAR) under its obfuscated name: the context it reads the platform from.
package U4

import android.content.Context

class e_2(@JvmField val a: Context)
