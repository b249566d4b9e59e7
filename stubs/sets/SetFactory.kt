// Stands in for Gson's default Set object constructor (a lambda inside the served jar's ConstructorConstructor).
package sets

import com.google.gson.internal.ObjectConstructor

class SetFactory(kind: Int) : ObjectConstructor<Any> {
    override fun construct(): Any = LinkedHashSet<Any>()
}
