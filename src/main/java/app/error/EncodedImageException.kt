package app.error

import image.CloseableImage

/**
 * Carries the encoded image with the error, so the code catching it can still reach that image.
 */
class EncodedImageException(
    message: String?,
    val encodedImage: CloseableImage,
) : RuntimeException(
    message,
)
