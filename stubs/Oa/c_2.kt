// Stands in for kotlinx.serialization.json.Json (obfuscated name); hands on to the served jar.
package Oa

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json

open class c_2(@JvmField val json: Json) {
    /** encodeToString */
    fun <T> a(serializer: SerializationStrategy<T>, value: T): String = json.encodeToString(serializer, value)

    companion object {
        /** Json.Default */
        @JvmField
        val d: c_2 = c_2(Json)
    }
}
