// Stands in for an outside merged value under its obfuscated name, picked by kind.
package z4

class d_2(a: Int)
