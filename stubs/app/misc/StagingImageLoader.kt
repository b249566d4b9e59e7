// Stand-in for Fresco's BufferedDiskCache (a disk cache chosen per image request): images being written wait in the staging area (the tree's TaggedWrapper over a map); stored ones are files in the directory.
package app.misc

import com.facebook.imagepipeline.image.EncodedImage
import app.flags.ImageRequest
import java.io.File

class StagingImageLoader(private val directory: File) {
    /** Images staged for writing, by key; get is TaggedWrapper.getActiveEntry, a new reference to a still-open one. */
    class StagingArea {
        val images = HashMap<Any?, Any?>()
        private val area = TaggedWrapper(0, images)

        fun get(key: ImageRequest): EncodedImage? = area.getActiveEntry(key)
    }

    val stagingArea = StagingArea()

    /** The stored bytes for key, or null when none are stored. */
    fun readFromDisk(key: ImageRequest): ByteArray? {
        val file = File(directory, Integer.toHexString(key.uriString.hashCode()))
        return if (file.exists()) file.readBytes() else null
    }
}
