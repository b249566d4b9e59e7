/*
 * Resolves a MIME type from the text after a path's last dot by checking three lookup tables in
 * turn, and returns null when there is no extension or no table has a match.
 */
package app.media

import java.util.Locale

object MimeTypes {

    val extraMimeTypes = mapOf(
        "mkv" to "video/x-matroska",
        "glb" to "model/gltf-binary"
    )

    fun getMimeType(path: String): String? {
        val lastDotPosition = path.lastIndexOf(".")
        // A path with no dot, or one ending in a dot, yields no extension, while "a.tar.GZ" yields
        // "GZ", which is lowercased next.
        val fileExtension = if (lastDotPosition < 0 || lastDotPosition == path.length - 1) null else path.substring(lastDotPosition + 1)
        if (fileExtension != null) {
            val extension = fileExtension.lowercase(Locale.US)
            // Explicit overrides first, then the platform table, then the local fallback table
            return MimeTypeLookup.overrides[extension] ?: MimeTypeLookup.mimeTypeMap.getMimeTypeFromExtension(extension) ?: extraMimeTypes[extension]
        }
        return null
    }
}
