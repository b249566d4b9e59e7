// Stands in for AppCompat's posted menu runnables (an AAR) under their obfuscated name; kind 1 is the cascading-menu hover: close the next shown menu, then open the hovered item's submenu.
package c1

import android.view.MenuItem

class s_2(val a: Any?, val b: Any?, val c: Any?, val d: Any?, val kind: Int) : Runnable {
    override fun run() {
        if (kind != 1) return
        (b as m.c_2?)?.b?.close()
        val item = c as MenuItem?
        if (item != null && item.isEnabled && item.hasSubMenu()) {
            (d as m.j).performIdentifierAction(item.itemId, 0)
        }
    }
}
