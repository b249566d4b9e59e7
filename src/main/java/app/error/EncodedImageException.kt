/*
 * Runtime exception that carries the related EncodedImage alongside its message.
 */
package app.error

import com.facebook.imagepipeline.image.EncodedImage

class EncodedImageException(
    message: String?,
    val encodedImage: EncodedImage,
) : RuntimeException(
    message,
)
