// Stands in for Fresco's cache event (a_2) and a cache key value (c_2) under their obfuscated names (Fresco is an AAR).
package F1

class a_2(a: Any?)

class c_2(a: String)
