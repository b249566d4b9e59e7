// Stands in for kotlinx-coroutines' Dispatchers.Main (obfuscated Fa.n_2): `a.e` is Dispatchers.Main.immediate.
package Fa

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

object n_2 {
    @JvmField
    val a: Main = Main()

    class Main {
        val e: MainCoroutineDispatcher get() = Dispatchers.Main.immediate
    }
}
