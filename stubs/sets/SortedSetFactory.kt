// Stands in for Gson's default SortedSet object constructor (a lambda inside the served jar's ConstructorConstructor).
package sets

import com.google.gson.internal.ObjectConstructor

class SortedSetFactory(kind: Int) : ObjectConstructor<Any> {
    override fun construct(): Any = java.util.TreeSet<Any>()
}
