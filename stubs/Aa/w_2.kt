// Stands in for kotlinx-coroutines' CoroutineScope under its obfuscated name Aa.w_2.
package Aa

typealias w_2 = kotlinx.coroutines.CoroutineScope
