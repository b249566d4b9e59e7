// Stands in for Gson's default Queue object constructor (a lambda inside the served jar's ConstructorConstructor).
package permissions

import com.google.gson.internal.ObjectConstructor

class PermissionChecker(kind: Int) : ObjectConstructor<Any> {
    override fun construct(): Any = java.util.ArrayDeque<Any>()
}
