// Stands in for an obfuscated merged class (y5.b_2): AGConnect's plain config reader (the string resource agc_<key with / as _>) and a ViewModelProvider (`M` gets a model by key).
package y5

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import config.ConfigSource
import kotlin.reflect.KClass

open class b_2 : ConfigSource {
    @JvmField var b: Any? = null
    @JvmField var c: Any? = null
    @JvmField var d: Any? = null
    private var context: Context? = null
    private var packageName: String? = null

    constructor(context: Context, packageName: String) {
        this.context = context
        this.packageName = packageName
    }

    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, extras: CreationExtras) {
        b = store
        c = factory
        d = extras
    }

    @Suppress("UNCHECKED_CAST")
    fun M(key: String, modelClass: KClass<*>): Any =
        ViewModelProvider.create(b as ViewModelStore, c as ViewModelProvider.Factory, d as CreationExtras).get(key, modelClass as KClass<ViewModel>)

    override fun read(key: String): String? = M7.d_2.b(context, packageName, "agc_", key.replace('/', '_'))
}
