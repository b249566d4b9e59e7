// Stands in for androidx.lifecycle.MutableLiveData (an AAR): postValue posts a value to the main thread, where observers see it.
package androidx.lifecycle

import android.os.Handler
import android.os.Looper

open class MutableLiveData {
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

    fun postValue(newValue: Any?) {
        Handler(Looper.getMainLooper()).post { setValue(newValue) }
    }
}
