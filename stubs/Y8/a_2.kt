// Stands in for an outside wrapper under its obfuscated name, built from a T0.q holder.
package Y8

class a_2(a: T0.q)
