package net.rentarex

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Turns request payloads into JSON bodies or query parameters, and response bodies into values.
 */
class Serializer(val json: Json = Json) {
    fun body(payload: JsonElement): RequestBody =
        json.encodeToString(JsonElement.serializer(), payload).toRequestBody("application/json; charset=utf-8".toMediaType())

    // A JSON object's entries become query parameters; strings go without their quotes.
    fun query(payload: JsonElement): Map<String, String> =
        payload.jsonObject.mapValues { (_, value) -> (value as? JsonPrimitive)?.takeIf { it.isString }?.content ?: value.toString() }

    fun <T> decode(deserializer: DeserializationStrategy<T>, text: String): T = json.decodeFromString(deserializer, text)
}

/** A request's parameters as they go on the wire. */
class EncodedParams(val body: RequestBody?, val query: Map<String, String>)

/**
 * Where a request's payload goes: into the body (POST, PUT) or into the query (GET, DELETE).
 */
enum class ParamsEncoder {
    QUERY,
    BODY;

    fun encode(payload: JsonElement?, serializer: Serializer): EncodedParams = when {
        payload == null -> EncodedParams(null, emptyMap())
        this == BODY -> EncodedParams(serializer.body(payload), emptyMap())
        else -> EncodedParams(null, serializer.query(payload))
    }
}
