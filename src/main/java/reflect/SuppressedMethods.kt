/*
 * Finds Throwable's addSuppressed and getSuppressed by reflection once, when the object is first
 * used; each field is null if no public method matches.
 */
package reflect

import java.lang.reflect.Method

internal object SuppressedMethods {

    val addSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull {
        it.name == "addSuppressed" && it.parameterTypes.size == 1
                && it.parameterTypes[0] == Throwable::class.java
    }
    val getSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull {
        it.name == "getSuppressed"
    }
}
