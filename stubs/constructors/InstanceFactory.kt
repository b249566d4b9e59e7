// Stands in for Gson's two ObjectConstructors until app.bridge.TaggedDelegate (aliases row 12) compiles: kind 10 throws with its message, 11 calls the no-argument constructor.
package constructors

import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import java.lang.reflect.Constructor

class InstanceFactory(@JvmField val kind: Int, @JvmField val target: Any?) : ObjectConstructor<Any?> {
    override fun construct(): Any? {
        if (kind == 10) throw JsonIOException(target as String)
        return (target as Constructor<*>).newInstance()
    }
}
