// Stands in for kotlin.reflect.KClass under its other name.
package types

typealias ClassRef = kotlin.reflect.KClass<*>
