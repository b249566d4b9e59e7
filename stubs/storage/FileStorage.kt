// Stands in for Fresco's DefaultDiskStorage file-name parsing (served only as an AAR).
package storage

import java.io.File

class FileStorage(rootDirectory: File) {
    /** What a shard file's name says: its type (".cnt" or ".tmp") and resource id. */
    class FileInfo(@JvmField val type: Any?, @JvmField val resourceId: Any?)

    companion object {
        /** Returns the parts of "resourceId.cnt" or "resourceId.tmp", or null for any other name. */
        fun parseFileInfo(storage: FileStorage, file: File): FileInfo? {
            val name = file.name
            val dot = name.lastIndexOf('.')
            if (dot <= 0) return null
            val type = when (name.substring(dot)) {
                ".cnt" -> ".cnt"
                ".tmp" -> ".tmp"
                else -> return null
            }
            return FileInfo(type, name.substring(0, dot))
        }
    }
}
