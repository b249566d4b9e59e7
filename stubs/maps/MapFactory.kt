// Stands in for Gson's default Map object constructor (a lambda inside the served jar's ConstructorConstructor).
package maps

import com.google.gson.internal.ObjectConstructor

class MapFactory(kind: Int) : ObjectConstructor<Any> {
    override fun construct(): Any = LinkedHashMap<Any, Any>()
}
