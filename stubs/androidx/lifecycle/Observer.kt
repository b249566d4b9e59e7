// Stands in for androidx.lifecycle.Observer (lifecycle-livedata-core, an AAR).
package androidx.lifecycle

interface Observer {
    fun onChanged(o: Any?)
}
