// Stands in for AndroidX's API-31 outlines (obfuscated B1.j) of the ContentInfo.Builder calls.
package B1;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public final class j {
    public static ContentInfo.Builder n(ClipData data, int source) {
        return new ContentInfo.Builder(data, source);
    }

    public static void x(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void w(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void y(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }
}
