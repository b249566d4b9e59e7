// Stands in for a content request that carries its URI (a library type served only as an AAR).
package content

import android.net.Uri

class ContentRequest(@JvmField val uri: Uri)
