// Stands in for Gson's ReflectionHelper under its obfuscated name: b = constructorToString, a = its class; hands on to the served one.
package N4

import com.google.gson.internal.reflect.ReflectionHelper
import java.lang.reflect.Constructor

object c_2 {
    @JvmField
    val a: Class<*> = ReflectionHelper::class.java

    @JvmStatic
    fun b(constructor: Constructor<*>): String = ReflectionHelper.constructorToString(constructor)
}
