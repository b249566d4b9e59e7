// Stands in for an obfuscated merged class (androidx.recyclerview.widget.x_2): Gson object constructors (kind 4 unsafe allocation, 5 failure message), an entropy source (`l`), and holders whose `b` is the object handed in.
package androidx.recyclerview.widget

import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import java.security.SecureRandom

class x_2(@JvmField val a: Int, @JvmField val b: Any?) : ObjectConstructor<Any?> {
    override fun construct(): Any? = when (a) {
        4 -> UnsafeAllocator.INSTANCE.newInstance(b as Class<*>)
        5 -> throw JsonIOException(b as String)
        else -> throw UnsupportedOperationException()
    }

    // EntropySource.getEntropy: `b` is the entropy size in bits.
    fun l(): ByteArray = ByteArray(((b as Int) + 7) / 8).also { SecureRandom().nextBytes(it) }
}
