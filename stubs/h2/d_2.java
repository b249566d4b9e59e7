// Stands in for Fresco's EncodedImage (obfuscated h2.d_2; image.EncodedImage in this tree, and imaging.CloseableImage, a typealias of it): encoded bytes held through a CloseableReference, with rotation and EXIF metadata.
package h2;

import P1.b_2;
import java.io.Closeable;

public class d_2 implements Closeable {
    // The reference to the encoded bytes.
    public final b_2 a;
    public int rotationAngle = -1;
    public int exifOrientation = 0;
    // The image format (b) and color space (i_2) the transcoder reads.
    public Object b;
    public Object i_2;

    public d_2(b_2 ref) {
        this.a = b_2.c(ref);
    }

    // isValid: open with an open bytes reference.
    public static boolean q(d_2 image) {
        return image != null && b_2.isValid(image.a);
    }

    // cloneOrNull: a new image over a new reference to the same bytes.
    public static d_2 a(d_2 image) {
        if (image == null || !b_2.isValid(image.a)) {
            return null;
        }
        d_2 clone = new d_2(image.a);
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

    // parseMetadataIfNeeded (r) and parseMetadata (j).
    public void r() {
        parseMetadata();
    }

    public void j() {
        parseMetadata();
    }

    @Override
    public void close() {
        b_2.e(a);
    }
}
