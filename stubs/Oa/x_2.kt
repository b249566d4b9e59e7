// Stands in for kotlinx.serialization.json.JsonElement (obfuscated name).
package Oa

typealias x_2 = kotlinx.serialization.json.JsonElement
