// Stands in for AppCompat widget callbacks (an AAR) under their obfuscated names: the menu item hover listener (b0_2) and a state callback with no work here (J0_2).
package androidx.appcompat.widget

interface b0_2 {
    fun e(drawer: m.j, menu: m.l_2?)
    fun i(drawer: m.j, menu: m.l_2?)
}

interface J0_2 {
    fun d(i: Int)
    fun j(event: Int)
    fun n(actionView: Int, tag: Float)
}
