/*
 * Keeps a prefixed log tag and the three database side-file suffixes.
 */
package work.db

object DbPathHelper {
    val TAG: String = androidx.work.Logger.tagWithPrefix("WrkDbPathHelper")
    val SUFFIXES = arrayOf("-journal", "-shm", "-wal")
}
