package app.error

import h2.d_2 as CloseableImage

/**
 * Carries the encoded image with the error, so the code catching it can still reach that image.
 */
class EncodedImageException(
    message: String?,
    val encodedImage: CloseableImage,
) : RuntimeException(
    message,
)
