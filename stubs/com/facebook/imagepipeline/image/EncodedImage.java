// Stands in for Fresco's EncodedImage: encoded bytes held through a CloseableReference, with rotation and EXIF metadata.
package com.facebook.imagepipeline.image;

import com.facebook.common.references.CloseableReference;
import java.io.Closeable;

public class EncodedImage implements Closeable {
    // The reference to the encoded bytes.
    public final CloseableReference byteBufferRef;
    public int rotationAngle = -1;
    public int exifOrientation = 0;
    // The image format and color space the transcoder reads.
    public Object imageFormat;
    public Object colorSpace;

    public EncodedImage(CloseableReference ref) {
        this.byteBufferRef = CloseableReference.cloneOrNull(ref);
    }

    // Open with an open bytes reference.
    public static boolean isValid(EncodedImage image) {
        return image != null && CloseableReference.isValid(image.byteBufferRef);
    }

    // A new image over a new reference to the same bytes.
    public static EncodedImage cloneOrNull(EncodedImage image) {
        if (image == null || !CloseableReference.isValid(image.byteBufferRef)) {
            return null;
        }
        EncodedImage clone = new EncodedImage(image.byteBufferRef);
        clone.rotationAngle = image.rotationAngle;
        clone.exifOrientation = image.exifOrientation;
        return clone;
    }

    // Unknown metadata reads as no rotation.
    public void parseMetadata() {
        if (rotationAngle < 0) {
            rotationAngle = 0;
        }
    }

    public void parseMetadataIfNeeded() {
        parseMetadata();
    }

    @Override
    public void close() {
        CloseableReference.closeSafely(byteBufferRef);
    }
}
