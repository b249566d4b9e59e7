// Stands in for an outside wrapper under its obfuscated name, built from a T0.q holder.
package Y8

class a_2(@JvmField val a: T0.q)
