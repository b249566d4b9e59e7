// Stands in for androidx.fragment.app.FragmentActivity (served only as an AAR); C_2 is its obfuscated name in this tree (s, i, o, e are its fragment manager, view-model store, factory and extras).
package androidx.fragment.app

import androidx.activity.ComponentActivity

open class FragmentActivity : ComponentActivity() {
    private val fragments = FragmentManager()

    val supportFragmentManager: FragmentManager get() = fragments

    fun s(): FragmentManager = fragments
    fun i() = viewModelStore
    fun o() = defaultViewModelProviderFactory
    fun e() = defaultViewModelCreationExtras
}

typealias C_2 = FragmentActivity
