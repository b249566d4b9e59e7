package params

/** Collects analytics parameters; later puts replace earlier ones. */
class ParamsMap {
    private val values = LinkedHashMap<String, Any?>()

    fun put(key: String, value: Any?) {
        values[key] = value
    }

    fun putAll(map: Map<String, Any?>) {
        values.putAll(map)
    }

    fun build(): Map<String, Any?> = LinkedHashMap(values)
}
