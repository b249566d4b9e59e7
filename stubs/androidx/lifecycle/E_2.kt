// Stands in for androidx.lifecycle.MutableLiveData (an AAR; obfuscated E_2): `f` posts a value to the main thread, where observers see it.
package androidx.lifecycle

import android.os.Handler
import android.os.Looper

open class E_2 {
    @Volatile
    var value: Any? = null
        private set
    private val observers = mutableListOf<(Any?) -> Unit>()

    fun observeForever(observer: (Any?) -> Unit) {
        observers.add(observer)
    }

    fun setValue(newValue: Any?) {
        value = newValue
        observers.toList().forEach { it(newValue) }
    }

    // postValue
    fun f(newValue: Any?) {
        Handler(Looper.getMainLooper()).post { setValue(newValue) }
    }
}
