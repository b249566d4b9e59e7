// Stands in for an outside value holder under its obfuscated name: a is the value.
package T0

class q(@JvmField val a: Any?)
