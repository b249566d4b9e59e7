// Stands in for an obfuscated merged class (androidx.appcompat.widget.k_2): Gson's EnumMap constructor (kind 7) and holders whose `b` is the object handed in.
package androidx.appcompat.widget

import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import java.lang.reflect.ParameterizedType
import java.util.EnumMap

class k_2(@JvmField val a: Int, @JvmField val b: Any?) : ObjectConstructor<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun construct(): Any? {
        val type = b as? ParameterizedType ?: throw JsonIOException("Invalid EnumMap type: $b")
        val key = type.actualTypeArguments[0] as? Class<*> ?: throw JsonIOException("Invalid EnumMap type: $b")
        return EnumMap<Thread.State, Any?>(key as Class<Thread.State>)
    }
}
