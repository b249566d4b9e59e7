// Stands in for Fresco's PlatformDecoder: encoded image to a bitmap reference.
package decoder;

import android.graphics.Bitmap;

public interface PlatformDecoder {
    P1.b_2 decode(h2.d_2 encodedImage, Bitmap.Config config);
}
