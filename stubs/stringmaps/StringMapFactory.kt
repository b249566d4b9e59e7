// Stands in for Gson's default String-keyed Map object constructor (a lambda inside the served jar's ConstructorConstructor).
package stringmaps

import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.LinkedTreeMap

class StringMapFactory(kind: Int) : ObjectConstructor<Any> {
    override fun construct(): Any = LinkedTreeMap<Any, Any>()
}
