// Stands in for kotlinx-serialization-json's element helpers (obfuscated name); hands on to the served jar.
package Oa

import kotlinx.serialization.json.Json

object k_2 {
    /** Parses a JSON text into its element. */
    @JvmStatic
    fun d(text: String): x_2 = Json.parseToJsonElement(text)
}
