// Stand-in for Fresco's BufferedDiskCache (a disk cache chosen per image request): images being written wait in the staging area; stored ones are files in the directory.
package app.misc

import app.flags.ImageRequest
import java.io.File

class StagingImageLoader(private val directory: File) {
    /** Images staged for writing, by key; get gives a new reference to a still-open one. */
    class StagingArea {
        private val images = HashMap<ImageRequest, h2.d_2>()

        @Synchronized
        fun put(key: ImageRequest, image: h2.d_2) {
            images.put(key, h2.d_2.a(image))?.close()
        }

        @Synchronized
        fun get(key: ImageRequest): h2.d_2? {
            val image = images[key] ?: return null
            if (!h2.d_2.q(image)) {
                images.remove(key)
                return null
            }
            return h2.d_2.a(image)
        }
    }

    val stagingArea = StagingArea()

    /** The stored bytes for key, or null when none are stored. */
    fun readFromDisk(key: ImageRequest): ByteArray? {
        val file = File(directory, Integer.toHexString(key.uriString.hashCode()))
        return if (file.exists()) file.readBytes() else null
    }
}
