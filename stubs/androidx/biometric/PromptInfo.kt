// Stands in for androidx.biometric's BiometricPrompt.PromptInfo (an AAR): c = the allowed authenticators (0 = not set).
package androidx.biometric

class PromptInfo(val title: CharSequence, negativeButtonText: CharSequence?, @JvmField val c: Int)
