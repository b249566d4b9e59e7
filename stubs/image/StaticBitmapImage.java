// Stands in for Fresco's CloseableStaticBitmap: a decoded bitmap reference with its rotation.
package image;

import com.facebook.common.references.CloseableReference;
import java.io.Closeable;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class StaticBitmapImage implements Closeable {
    public static final String IMAGE_TYPE = "static_bitmap";
    public static final Set<String> EXTRA_KEYS = Collections.unmodifiableSet(new HashSet<>(java.util.Arrays.asList("is_rounded", "image_format")));

    public final CloseableReference bitmapRef;
    public final int rotationAngle;
    public final Map<String, Object> extras = new HashMap<>();

    /**
     * Quality info and EXIF orientation are dropped, unlike Fresco, which keeps both for its
     * getters.
     */
    public StaticBitmapImage(CloseableReference bitmapRef, QualityInfo qualityInfo, int rotationAngle, int exifOrientation) {
        this.bitmapRef = CloseableReference.cloneOrNull(bitmapRef);
        this.rotationAngle = rotationAngle;
    }

    @Override
    public void close() {
        CloseableReference.closeSafely(bitmapRef);
    }
}
