// Stands in for Gson's default SortedMap object constructor (a lambda inside the served jar's ConstructorConstructor).
package sorted

import com.google.gson.internal.ObjectConstructor

class SortedMapFactory(kind: Int) : ObjectConstructor<Any> {
    override fun construct(): Any = java.util.TreeMap<Any, Any>()
}
