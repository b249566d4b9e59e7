// Stands in for Fresco's DefaultDiskStorage entry (served only as an AAR).
package storage

import java.io.File

class StorageEntry(@JvmField val file: File, @JvmField val resourceId: String)
