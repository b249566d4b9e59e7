// Stands in for Gson's EnumSet object constructor (a lambda inside the served jar's ConstructorConstructor).
package enums

import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet

class EnumFactory(kind: Int, @JvmField val type: Type) : ObjectConstructor<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun construct(): Any {
        // The element type argument must be an enum class.
        val element = (type as? ParameterizedType)?.actualTypeArguments?.get(0)
        // The set's type argument is erased at run time; any enum stands for it here.
        if (element is Class<*>) return EnumSet.noneOf(element as Class<Thread.State>)
        throw JsonIOException("Invalid EnumSet type: $type")
    }
}
