// Stands in for Coil's keyers (an AAR) under their obfuscated name: kind a is 0 for files, else Uris.
package n1

class a_2(@JvmField val a: Int)
