// Stands in for Play services' ListenerHolder.Notifier (an AAR) under its obfuscated name: l notifies one listener.
package Q2

interface h_2 {
    fun l(method: o3.d_2)
}
