// Stands in for Fresco's PlatformDecoder: encoded image to a bitmap reference.
package decoder;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.EncodedImage;
import android.graphics.Bitmap;

public interface PlatformDecoder {
    CloseableReference decode(EncodedImage encodedImage, Bitmap.Config config);
}
