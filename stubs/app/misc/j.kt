// Stands in for Fresco's cache event listener interface (an AAR) under its obfuscated name: hit, miss and write events.
package app.misc

interface j {
    fun g(method: F1.a_2)
    fun h(method: F1.a_2)
    fun s(method: F1.a_2)
}
