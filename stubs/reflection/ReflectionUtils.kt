// Stands in for Gson's ReflectionHelper under another name; the served jar does the work.
package reflection

import com.google.gson.internal.reflect.ReflectionHelper
import java.lang.reflect.Constructor

object ReflectionUtils {
    /** Whether this runtime has records, as Gson checks before reflecting. */
    @JvmField
    val recordHelper: Boolean = ReflectionHelper.isRecord(Any::class.java)

    @JvmStatic
    fun describe(constructor: Constructor<*>): String = ReflectionHelper.constructorToString(constructor)
}
