// Stands in for AppCompat's AppCompatDelegateImpl (C_2) and its PanelFeatureState (B_2) (an AAR) under their obfuscated names: panels close through the window callback.
package androidx.appcompat.app

import android.view.Menu
import android.view.Window

/** A panel: a = feature id, h = its menu. */
class B_2(@JvmField val a: Int, @JvmField val h: m.j?) {
    @JvmField
    var isOpen = true
}

/** The delegate of an activity's window l: X = panels, G = has an action bar, m0 = destroyed. */
open class C_2(@JvmField val l: Window) {
    @JvmField
    var X: Array<B_2?> = arrayOfNulls(0)

    @JvmField
    var G = false

    @JvmField
    var m0 = false

    /** Reports a closed panel to the window callback. */
    fun p(featureId: Int, panel: B_2?, menu: Menu?) {
        if (panel != null && !panel.isOpen) return
        val closed = menu ?: panel?.h ?: return
        if (!m0) l.callback?.onPanelClosed(featureId, closed)
    }

    /** Closes an open panel, reporting it when doCallback is set. */
    fun r(panel: B_2, doCallback: Boolean) {
        if (panel.isOpen && doCallback) p(panel.a, panel, null)
        panel.isOpen = false
    }
}
