// Stands in for Gson's default Queue object constructor (a lambda inside the served jar's ConstructorConstructor).
package lists

import com.google.gson.internal.ObjectConstructor

class QueueFactory(kind: Int) : ObjectConstructor<Any> {
    override fun construct(): Any = java.util.ArrayDeque<Any>()
}
