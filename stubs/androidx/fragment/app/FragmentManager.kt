// Stands in for androidx.fragment.app.FragmentManager (an AAR): the activity's fragments by tag.
package androidx.fragment.app

class FragmentManager {
    val fragments = LinkedHashMap<String, Any>()
}
