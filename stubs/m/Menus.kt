// Stands in for AppCompat's menu internals (an AAR) under their obfuscated names: MenuBuilder (j), MenuItemImpl (l_2), MenuPresenter.Callback (u_2), CascadingMenuPopup (d_2) and its menu info (c_2).
package m

import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem

/** A menu over the platform menu it holds; k() is the root menu, reached through a submenu's parent. */
open class j(private val items: Menu, private val parent: j? = null) : Menu by items {
    fun k(): j = parent?.k() ?: this
}

typealias l_2 = MenuItem

interface u_2 {
    fun a(drawer: j, at: Boolean)
    fun m(drawer: j): Boolean
}

/** The cascading popup: f posts the hover runnables, h lists the shown menus in order. */
open class d_2 {
    @JvmField
    val f = Handler(Looper.getMainLooper())

    @JvmField
    val h = ArrayList<Any?>()
}

/** One shown menu of the cascading popup. */
class c_2(@JvmField val b: j)
