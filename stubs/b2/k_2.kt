// Stands in for Fresco's no-op cache event listener (an AAR) under its obfuscated name.
package b2

open class k_2
