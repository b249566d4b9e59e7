// Stands in for an obfuscated merged class (androidx.appcompat.widget.k_2): the Gson EnumMap object constructor (kind 7), and holders whose `b` is the object handed in.
package androidx.appcompat.widget

import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import java.lang.reflect.ParameterizedType
import java.util.EnumMap

class k_2(@JvmField val a: Int, @JvmField val b: Any?) : ObjectConstructor<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun construct(): Any? {
        // Kind 7: `b` is the EnumMap type; its key type argument must be an enum class.
        val key = (b as? ParameterizedType)?.actualTypeArguments?.get(0)
        // The map's type argument is erased at run time; any enum stands for it here.
        if (key is Class<*>) return EnumMap<Thread.State, Any>(key as Class<Thread.State>)
        throw JsonIOException("Invalid EnumMap type: $b")
    }
}
