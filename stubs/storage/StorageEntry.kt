// Stands in for Fresco's DefaultDiskStorage entry (served only as an AAR).
package storage

import java.io.File

class StorageEntry(file: File, @JvmField val resourceId: String)
