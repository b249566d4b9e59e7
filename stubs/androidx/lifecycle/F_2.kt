// Stands in for androidx.lifecycle.Observer (lifecycle-livedata-core, an AAR) under its obfuscated name: t = onChanged.
package androidx.lifecycle

interface F_2 {
    fun t(o: Any?)
}
