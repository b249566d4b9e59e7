// Stands in for kotlin.Pair under its obfuscated name da.g_2.
package da

typealias g_2<A, B> = Pair<A, B>
