// Stands in for Gson's default Collection object constructor (a lambda inside the served jar's ConstructorConstructor).
package lists

import com.google.gson.internal.ObjectConstructor

class ListFactory(kind: Int) : ObjectConstructor<Any> {
    override fun construct(): Any = ArrayList<Any>()
}
