// Stands in for androidx.fragment.app.FragmentActivity (served only as an AAR); C_2 is its obfuscated name in this tree (s, i, o, e are its fragment manager, view-model store, factory and extras).
package androidx.fragment.app

import androidx.activity.ComponentActivity
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

open class FragmentActivity : ComponentActivity(), HasDefaultViewModelProviderFactory {
    fun s(): FragmentManager = fragments
    private val fragments = FragmentManager()
    fun i() = viewModelStore
    fun o() = defaultViewModelProviderFactory
    fun e() = defaultViewModelCreationExtras
    val supportFragmentManager: Q_2 by lazy { Q_2(this) }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory = ViewModelProvider.NewInstanceFactory()
}

typealias C_2 = FragmentActivity
