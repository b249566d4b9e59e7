// Stands in for Coil's ImageLoader singleton; it shows the requested drawable in the request's target.
package imageloader

import android.content.Context
import r1.g_2

object ImageLoaderHolder {
    @JvmStatic
    var loader: ImageLoader? = null

    @JvmStatic
    fun create(context: Context): ImageLoader = ImageLoader(context.applicationContext)

    class ImageLoader(val context: Context) {
        /** Enqueues [request]: the drawable resource it names is shown in its target view. */
        fun b(request: g_2) {
            request.d?.view?.setImageResource(request.k)
        }
    }
}
