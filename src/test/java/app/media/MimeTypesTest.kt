/*
 * Checks that MimeTypes.getMimeType maps a name's extension to a MIME type regardless of case and
 * that an entry in MimeTypeLookup.overrides wins over the built-in mapping. It also checks that a
 * name ending in a dot or with no dot gives null.
 */
package app.media

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MimeTypesTest {
    @Test
    fun mimeTypes() {
        assertEquals("image/jpeg", MimeTypes.getMimeType("/sdcard/photo.JPG"))
        MimeTypeLookup.overrides["jpg"] = "image/x-test"
        try {
            assertEquals("image/x-test", MimeTypes.getMimeType("photo.jpg"))
        } finally {
            // Clearing in finally keeps the shared override map from leaking into the later
            // checks, even when the override assertion fails.
            MimeTypeLookup.overrides.clear()
        }
        assertEquals("model/gltf-binary", MimeTypes.getMimeType("scene.glb"))
        assertEquals("video/x-matroska", MimeTypes.getMimeType("clip.mkv"))
        assertNull(MimeTypes.getMimeType("clip."))
        assertNull(MimeTypes.getMimeType("README"))
    }
}
