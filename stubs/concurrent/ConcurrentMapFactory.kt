// Stands in for Gson's default ConcurrentMap object constructor (a lambda inside the served jar's ConstructorConstructor).
package concurrent

import com.google.gson.internal.ObjectConstructor

class ConcurrentMapFactory(kind: Int) : ObjectConstructor<Any> {
    override fun construct(): Any = java.util.concurrent.ConcurrentHashMap<Any, Any>()
}
