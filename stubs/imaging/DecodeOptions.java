// Stands in for Fresco's ImageDecodeOptions.
package imaging;

import android.graphics.Bitmap;

/**
 * Keeps only the bitmap config of Fresco's options.
 */
public final class DecodeOptions {
    public final Bitmap.Config bitmapConfig;

    public DecodeOptions(Bitmap.Config bitmapConfig) {
        this.bitmapConfig = bitmapConfig;
    }
}
