// Stands in for Flutter's text-input helper that puts two named ints into a map (not on Maven Central).
package maps

object MapUtils {
    @JvmStatic
    fun putInts(first: Int, map: MutableMap<String, Any>, firstKey: String, second: Int, secondKey: String) {
        map[firstKey] = first
        map[secondKey] = second
    }
}
