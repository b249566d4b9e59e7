// Stands in for an obfuscated merged class (y5.b_2): AndroidX's ViewModelProvider (store, factory, extras; M = get by key) on the served lifecycle jar, and Tink's PrimitiveSet (kind, primitive class; b = entries by prefix, c = primary, d = class, L = entries for a prefix).
package y5

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

class b_2 {
    @JvmField val a: Any?
    @JvmField val b: Any?
    @JvmField var c: Any? = null
    @JvmField val d: Any?

    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, extras: CreationExtras) {
        a = ViewModelProvider.create(store, factory, extras)
        b = null
        d = null
    }

    constructor(kind: Int, primitive: Class<*>) {
        a = kind
        b = ConcurrentHashMap<Any?, Any?>()
        d = primitive
    }

    fun M(key: String, modelClass: KClass<*>): ViewModel =
        @Suppress("UNCHECKED_CAST")
        (a as ViewModelProvider)[key, modelClass as KClass<ViewModel>]

    @Suppress("UNCHECKED_CAST")
    fun L(prefix: ByteArray): List<b4.h_2> =
        ((b as ConcurrentHashMap<Any?, Any?>)[b4.i(prefix)] as List<b4.h_2>?) ?: emptyList()
}
