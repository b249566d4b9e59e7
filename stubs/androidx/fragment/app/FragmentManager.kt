// Stands in for androidx.fragment.app.FragmentManager and BackStackRecord (a_2) (an AAR): the activity's fragments by tag, added by transactions and attached to the activity when they run.
package androidx.fragment.app

/** A fragment that learns its activity when it is added. */
interface HostedFragment {
    fun onAttach(activity: FragmentActivity)
}

/** P() = state saved, D(tag) = the fragment added under tag, z() runs pending transactions, E() forces postponed ones. */
class FragmentManager(private val activity: FragmentActivity) {
    val fragments = LinkedHashMap<String, Any>()
    private val pending = ArrayList<a_2>()

    @JvmField
    var stateSaved = false

    fun P(): Boolean = stateSaved

    fun D(tag: String): Any? = fragments[tag]

    fun z(allowStateLoss: Boolean): Boolean {
        val records = ArrayList(pending)
        pending.clear()
        for (record in records) {
            for ((tag, fragment) in record.ops) {
                fragments[tag] = fragment
                (fragment as? HostedFragment)?.onAttach(activity)
            }
        }
        return records.isNotEmpty()
    }

    fun E() {
    }

    internal fun enqueue(record: a_2) {
        pending.add(record)
    }
}

/** A transaction: f(container, fragment, tag, op) adds a fragment, e() commits it. */
class a_2(private val manager: FragmentManager) {
    internal val ops = ArrayList<Pair<String, Any>>()

    fun f(containerViewId: Int, fragment: Any, tag: String, opcmd: Int) {
        ops.add(tag to fragment)
    }

    fun e(allowStateLoss: Boolean, now: Boolean): Int {
        manager.enqueue(this)
        return -1
    }
}
