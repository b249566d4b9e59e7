// Stands in for Coil's request job (an AAR) under its obfuscated name: g = its placeholder came from the memory cache.
package m1

class j(@JvmField val g: Boolean)
