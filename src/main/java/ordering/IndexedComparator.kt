package ordering

import android.content.pm.ResolveInfo

/** Orders browsers (kind 9): the default handler first, then by descending priority. */
class IndexedComparator(val kind: Int) : Comparator<ResolveInfo> {
    override fun compare(a: ResolveInfo, b: ResolveInfo): Int =
        compareValuesBy(b, a, { it.isDefault }, { it.priority })
}
