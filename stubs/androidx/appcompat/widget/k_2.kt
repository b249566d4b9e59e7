// Stands in for an obfuscated merged class (androidx.appcompat.widget.k_2): Gson's EnumMap constructor (kind 7, `b` the map type) and holders whose `b` is the object handed in.
package androidx.appcompat.widget

import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import java.lang.reflect.ParameterizedType
import java.util.EnumMap

class k_2(@JvmField val a: Int, @JvmField val b: Any?) : ObjectConstructor<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun construct(): Any? {
        if (a != 7) throw UnsupportedOperationException()
        val type = b
        val element = (type as? ParameterizedType)?.actualTypeArguments?.get(0)
        if (element is Class<*>) return EnumMap<Nothing, Any?>(element as Class<Nothing>)
        throw JsonIOException("Invalid EnumMap type: $type")
    }
}
