// Stands in for Gson's default SortedSet object constructor (a lambda inside the served jar's ConstructorConstructor).
package imaging

import com.google.gson.internal.ObjectConstructor

class ImageContext(kind: Int) : ObjectConstructor<Any> {
    override fun construct(): Any = java.util.TreeSet<Any>()
}
