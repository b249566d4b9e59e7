// Stands in for an obfuscated merged class (shared.SharedFactory): datatransport's uptime clock (kind 1) and Fresco's file cache factory.
package shared

import android.os.SystemClock

class SharedFactory(val kind: Int) {
    fun getTime(): Long = SystemClock.elapsedRealtime()
}
