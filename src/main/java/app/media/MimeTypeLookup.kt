package app.media

import android.webkit.MimeTypeMap

/** Where MimeTypes looks an extension up: the overrides set here first, then the platform table. */
object MimeTypeLookup {
    val overrides: MutableMap<String, String> = HashMap()

    val mimeTypeMap: MimeTypeMap get() = MimeTypeMap.getSingleton()
}
