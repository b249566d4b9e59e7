// Stands in for androidx.biometric's BiometricPrompt.AuthenticationCallback (an AAR) under its obfuscated name.
package W9

abstract class a_2 {
    open fun onAuthenticationFailed() {}
}
