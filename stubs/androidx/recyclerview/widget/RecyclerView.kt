// Stands in for androidx.recyclerview's RecyclerView (an AAR) and its internals under their obfuscated names: ViewHolder (V), LayoutParams (G_2), UpdateOp (a_2).
package androidx.recyclerview.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup

/** A list view: e = its child helper, b = its recycler, x0 = its state, l = its layout manager; A0/B0 = items added or removed / changed. */
open class RecyclerView(context: Context) : ViewGroup(context) {
    @JvmField
    val e = ChildHelper(this)

    @JvmField
    val b = Recycler()

    @JvmField
    val x0 = State()

    lateinit var l: LayoutManager

    @JvmField
    var A0 = false

    @JvmField
    var B0 = false

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {}

    /** A() = child count, z(i) = child i, b = hidden children. */
    class ChildHelper(private val parent: ViewGroup) {
        @JvmField
        val b = ArrayList<View>()

        fun A(): Int = parent.childCount
        fun z(i: Int): View = parent.getChildAt(i)
    }

    /** c = cached holders; e(i) recycles cached holder i. */
    class Recycler {
        @JvmField
        val c = ArrayList<V>()

        fun e(i: Int) {
            c.removeAt(i)
        }
    }

    /** f = the structure changed. */
    class State {
        @JvmField
        var f = false
    }

    /** U added, X removed, Y updated, W moved: (start, count). */
    open class LayoutManager {
        open fun U(positionStart: Int, itemCount: Int) {}
        open fun X(positionStart: Int, itemCount: Int) {}
        open fun Y(positionStart: Int, itemCount: Int) {}
        open fun W(from: Int, to: Int) {}
    }

    companion object {
        fun I(child: View): V? = (child.layoutParams as G_2?)?.a
    }
}

/** A view holder: a = item view, c = position, d = pre-layout position; o() = ignored, h() = removed. */
open class V(@JvmField val a: View) {
    @JvmField
    var c = -1

    @JvmField
    var d = -1

    @JvmField
    var flags = 0

    fun o(): Boolean = flags and 128 != 0
    fun h(): Boolean = flags and 8 != 0

    fun a(flag: Int) {
        flags = flags or flag
    }

    fun l(offset: Int, applyToPreLayout: Boolean) {
        if (d == -1) d = c
        if (applyToPreLayout) d += offset
        c += offset
        (a.layoutParams as G_2?)?.c = true
    }
}

/** Layout params carrying the child's holder (a); c = its insets are stale. */
class G_2(@JvmField val a: V?) : ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT) {
    @JvmField
    var c = false
}

/** An adapter update: a = command, b = start, c = count. */
class a_2(@JvmField val a: Int, @JvmField val b: Int, @JvmField val c: Int)
